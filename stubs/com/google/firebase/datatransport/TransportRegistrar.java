// Stand-in for Firebase's data-transport registrar; Firebase is not served here and nothing is
// sent, so the transport factory it hands out is a registrar with no members.
package com.google.firebase.datatransport;

import j9.q_2;

public final class TransportRegistrar {
    public static Object a(q_2 container) {
        return new TransportRegistrar();
    }
}
