/*
 * Contract for a named task that runs through execute and closes.
 */
package protocol;

import java.io.IOException;

public interface Task2 {
    void execute() throws IOException;

    void close() throws Exception;

    String getName();
}
