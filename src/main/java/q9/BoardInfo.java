package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BoardInfo {
    public int boardType;

    public int getBoardType() {
        return boardType;
    }
}
