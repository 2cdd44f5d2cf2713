/*
 * Holds one servo's min, max, middle, rate, forwarded channel index and reversed input sources,
 * and builds a JSONObject copy of those six values in the constructor. The JSON is filled only
 * there, so later writes to the public fields do not change it.
 */
package fc.config;

import org.json.JSONException;
import org.json.JSONObject;

public class ServoConfig2 {

  public int min;

  public int max;

  public int middle;

  public int rate;

  public int indexOfChannelToForward;

  public int reversedInputSources;

  public JSONObject json = new JSONObject();

  public ServoConfig2(int min, int max, int middle, int rate, int indexOfChannelToForward, int reversedInputSources) {
    this.min = min;
    this.max = max;
    this.middle = middle;
    this.rate = rate;
    this.indexOfChannelToForward = indexOfChannelToForward;
    this.reversedInputSources = reversedInputSources;
    // A JSONException is printed and swallowed, so construction still completes with whatever keys
    // were added before it.
    try {
      json.put("min", min);
      json.put("max", max);
      json.put("middle", middle);
      json.put("rate", rate);
      json.put("indexOfChannelToForward", indexOfChannelToForward);
      json.put("reversedInputSources", reversedInputSources);
    } catch (JSONException exception) {
      exception.printStackTrace();
    }
  }

  /**
   * reversedInputSources is left out of this text, though the JSON holds it.
   */
  @Override
  public String toString() {
    return "ServoConfig{" +
        "min=" + min +
        ", max=" + max +
        ", middle=" + middle +
        ", rate=" + rate +
        ", indexOfChannelToForward=" + indexOfChannelToForward +
        '}';
  }
}
