// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// IDataSet: a named set of entries.
package G8;

public interface c_2 {

    /** The label. */
    String n();

    /** Sets the label. */
    void Z(String label);
}
