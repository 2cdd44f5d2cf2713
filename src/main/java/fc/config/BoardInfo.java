/*
 * Pairs a target name, set at construction, with a board name that stays null until a caller
 * assigns the public field.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BoardInfo {
    public String target;
    public String boardName;

    public BoardInfo(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public String getBoardName() {
        return boardName;
    }
}
