/*
 * Immutable value object naming an encoding. The constructor rejects a null name, and equals,
 * hashCode and toString all derive from the name alone, so two instances with the same name are
 * interchangeable as map keys.
 */
package app.transport;

public final class Encoding {
  public final String name;

  public Encoding(String name) {
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Encoding)) {
      return false;
    }
    return name.equals(((Encoding) o).name);
  }

  @Override
  public final int hashCode() {
    return name.hashCode() ^ 1000003;
  }

  @Override
  public final String toString() {
    return "Encoding{name=\"" + name + "\"}";
  }
}
