// Stand-in for the line-chart library that the code reaches under its shrunk package names (A8..J8);
// not served under these names. Written from the callers in view/mpchart and the blackbox analyzer.
// LineDataProvider: a chart that hands its line data to a renderer.
package F8;

import C8.h_2;

public interface c_2 {

    h_2 getLineData();
}
