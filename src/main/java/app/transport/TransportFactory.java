package app.transport;

import app.runtime.PreviewCallback;

/** Interface for a Transport factory. */
public interface TransportFactory {
  /**
   * Creates a transport for the given name, {@link Encoding} and {@link Transformer}.
   */
  PreviewCallback newTransport(String name, Encoding encoding, Transformer transformer);
}
