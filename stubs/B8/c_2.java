// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// Description: the text drawn in the chart's corner (none unless set).
package B8;

public class c_2 extends b_2 {


}
