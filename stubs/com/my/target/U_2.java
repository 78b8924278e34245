// Stand-in for a myTarget SDK internal (the SDK is not served and ads are not rebuilt): the type of
// MoveCopyCallback's second constructor. Nothing in this program creates one.
package com.my.target;

public class U_2 {
}
