package similarity;

/** Posted under "process_similar" after each analysed picture; count is how many are done. */
public class ProgressEvent {
    public int count;
}
