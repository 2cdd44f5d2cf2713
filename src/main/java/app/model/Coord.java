/*
 * Pairs an integer x and y; the constructor takes the column first, then the row.
 */
package app.model;

public class Coord {
    public int x, y;

    public Coord(int column, int row) {
        super();
        this.x = column;
        this.y = row;
    }
}
