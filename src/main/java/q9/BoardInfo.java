package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BoardInfo {
    public String boardType;

    public String getBoardType() {
        return boardType;
    }
}
