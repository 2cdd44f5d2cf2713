// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// XAxis.
package B8;

public class h_2 extends a_2 {
}
