/*
 * Shows the marker as a TextView. refreshContent looks up each selected field's column in the log,
 * reads it from that sample's array, and joins one name-and-value line per field. The last index
 * is kept so that setParameterUnits can redraw the same sample after the units setting changes.
 */
package chart;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import java.util.List;

import app.audio.BlackboxLog;
import app.audio.FieldNameTable;

/**
 * The blackbox chart's marker: for the highlighted sample (the chart's x is the sample index) one
 * line per selected field, its name and value, with units when parameterUnits is on.
 */
public class LogMarkerView extends TextView {
    private final List fields;
    private final FieldNameTable table;
    private final BlackboxLog log;
    private final List<double[]> samples;
    private boolean parameterUnits;
    private int index;

    public LogMarkerView(Context context, List fields, FieldNameTable table, BlackboxLog log,
                         List<double[]> samples, boolean parameterUnits) {
        super(context);
        this.fields = fields;
        this.table = table;
        this.log = log;
        this.samples = samples;
        this.parameterUnits = parameterUnits;
        setTextColor(Color.WHITE);
        setBackgroundColor(0xCC333333);
        setPadding(8, 4, 8, 4);
        // Sample 0 is rendered at once, and with no samples the text is empty.
        refreshContent(0);
    }

    public void setParameterUnits(boolean parameterUnits) {
        this.parameterUnits = parameterUnits;
        refreshContent(index);
    }

    public void refreshContent(int sampleIndex) {
        index = sampleIndex;
        // An index outside the samples, -1 included, clears the text instead of throwing.
        if (sampleIndex < 0 || sampleIndex >= samples.size()) {
            setText("");
            return;
        }
        double[] frame = samples.get(sampleIndex);
        int firmwareType = log.getHeader().firmwareType;
        StringBuilder text = new StringBuilder();
        for (Object item : fields) {
            // Every item in fields must be a String, or this cast throws ClassCastException.
            String field = (String) item;
            int i = log.indexOf(field);
            // Fields the log lacks, or columns past this sample's length, are skipped without
            // adding a line.
            if (i < 0 || i >= frame.length) {
                continue;
            }
            String unit = parameterUnits ? FieldNameTable.formatFieldValue(log, field, frame[i], 0) : "";
            if (text.length() > 0) {
                text.append('\n');
            }
            // With units off, or when formatting returns empty text, the value is cut to a long,
            // so 12.9 shows as 12 and -3.7 as -3.
            text.append(table.getDisplayName(field, firmwareType)).append(": ")
                    .append(unit.isEmpty() ? String.valueOf((long) frame[i]) : unit);
        }
        setText(text);
    }
}
