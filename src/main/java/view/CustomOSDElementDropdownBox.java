/*
 * Builds a vertical stack of custom OSD element editors and writes their choices into an
 * OsdCustomElements config. The constructor fixes the element count and type labels from the
 * firmware version, then inflates four rows per element, each with a spinner: three type rows and
 * one visibility-condition row. Picking an entry replaces that row's value widget with a text
 * field or a GV/LC index selector and stores type and value in the bound config.
 * setOSDCustomElements binds the config and replays the stored types into the spinners. The
 * selection handlers write and call back only once setValueChange has supplied a listener.
 */
package view;

import com.dorrelia.android.runcambf.R;
import app.nativeview.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.config.VersionUtils;

import fc.config.CustomElement;
import fc.config.OsdCustomElements;

import java.util.ArrayList;
import java.util.Map;

import text.format.NullSafeSpinnerAdapter;

public class CustomOSDElementDropdownBox extends LinearLayout {
    public Context context;
    /**
     * Type labels for rows 0 to 2; a row's chosen position is stored as its "type", so the order
     * of this list defines the stored numbers.
     */
    public String[] options;
    /**
     * Starts as the version default and is replaced by the XML attribute in buildElements, then by
     * the config setting, which adds or removes no sections already built.
     */
    public int elementCount;
    /**
     * Labels for the visibility row. Index conditionTypes.length - 2, i.e. 1, is tested in several
     * places: here it is Global Variable, in the type rows it is Text.
     */
    public final String[] conditionTypes = new String[]{"always", "Global Variable", "Icon Logic Condition"};
    public final ArrayList adapters = new ArrayList();
    /**
     * Every row spinner in one list; element e, row r sits at e * rowCount + r, so element 2's
     * visibility row is at 2 * 4 + 3 = 11.
     */
    public final ArrayList spinners = new ArrayList();

    /**
     * Three type rows plus the visibility row; index rowCount - 1 = 3 is the visibility row.
     */
    public final int rowCount = 4;
    /**
     * Length limit for text inputs; a value set by setOSDCustomElements reaches only inputs
     * created afterwards.
     */
    public int maxTextLength = 15;
    /**
     * Null until setOSDCustomElements; the selection handlers read it whenever a listener is set,
     * so a config must be bound before setValueChange.
     */
    public OsdCustomElements osdConfig = null;
    public OnValueChangeListener valueChangeListener;

    public CustomOSDElementDropdownBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.valueChangeListener = null;
        // buildElements loops over elementCount and fills spinners from options, so both are set
        // first.
        initElementCount();
        loadOptions();
        buildElements(attrs);
    }

    /**
     * Called after an edit has been written into the config, with the zero-based element index and
     * the whole config.
     */
    public interface OnValueChangeListener {
        void onValueChanged(int elementIndex, OsdCustomElements osdConfig);
    }

    public void loadOptions() {
        // Firmware below 8.0.0 gets the shorter list; later firmware adds the Logic Condition
        // formats.
        if (VersionUtils.isVersionBelow("FCV", "8.0.0"))
            this.options = new String[]{"none", "Text", "Icon Static", "Icon Global Variable", "Global Variable 00000", "Global Variable 000.00", "Global Variable 000", "Global Variable 0.0"};
        else
            this.options = new String[]{"none", "Text", "Icon Static", "Icon from Global Variable", "Icon from Logic Condition", "Global Variable 0", "Global Variable 00", "Global Variable 000", "Global Variable 0000", "Global Variable 00000", "Global Variable 0.0", "Global Variable 0.00", "Global Variable 00.0", "Global Variable 00.00", "Global Variable 000.0", "Global Variable 000.00", "Global Variable 0000.0", "Logic Condition 0", "Logic Condition 00", "Logic Condition 000", "Logic Condition 0000", "Logic Condition 00000", "Logic Condition 0.0", "Logic Condition 0.00", "Logic Condition 00.0", "Logic Condition 00.00", "Logic Condition 000.0", "Logic Condition 000.00", "Logic Condition 0000.0"};
    }

    public void initElementCount() {
        // Only a default; buildElements may override it from XML.
        if (VersionUtils.isVersionAtLeast("FCV", "8.0.0"))
            this.elementCount = 8;
        else
            this.elementCount = 3;
    }

    public final void buildElements(AttributeSet attrs) {
        // Without XML attributes nothing is built and the spinners list stays empty.
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.customOsdElementDropdownBox);
            // Styleable attribute 0 gives the element count, falling back to the version default.
            elementCount = a.getInt(0, elementCount);
            setOrientation(LinearLayout.VERTICAL);

            for (int i = 0; i < elementCount; ++i) {
                // Inflated without a parent; the section is attached with addView once its rows
                // are filled.
                LinearLayout container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_element_section, null);
                LinearLayout rows = container.findViewById(R.id.group);
                TextView headerTitle = container.findViewById(R.id.section_title);
                final int elementIndex = i;

                for (int j = 0; j < rowCount; j++) {
                    final int rowIndex = j;
                    // Inflating with rows as parent but not attaching gives the row LinearLayout
                    // params, which are read back below to set its bottom margin.
                    LinearLayout row = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_element, rows, false);
                    final Spinner spinner = row.findViewById(R.id.spinner);
                    spinner.setOnItemSelectedListener(null);
                    // Appending in element-then-row order is what makes the e * rowCount + r
                    // lookup work.
                    spinners.add(spinner);

                    String[] dropdownContent = (rowIndex < rowCount - 1) ? options : conditionTypes;
                    NullSafeSpinnerAdapter adapter = new NullSafeSpinnerAdapter(context, dropdownContent, spinner);
                    adapters.add(adapter);

                    // Runs on each selection change, including those made by setSelection in
                    // setOSDCustomElements and by the radio emulation below.
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Keeps only the row's own spinner, so a previous value widget is
                            // removed before a new one is built.
                            while (row.getChildCount() >= 2)
                                row.removeViewAt(row.getChildCount() - 1);

                            // Placeholder that receives the stored value at the end; replaced by
                            // the selector when a value widget is built.
                            Spinner newSpinner = new Spinner(getContext());
                            // Position 0 ("none" or "always") gets no value widget.
                            if (position > 0) {

                                // radio button emulation
                                if (rowIndex < 3 && position == (conditionTypes.length - 2)) {
                                    // Only one of the three type rows may hold position 1 (Text);
                                    // resetting another such row to 0 fires its own listener,
                                    // which clears its value widget.
                                    for (int k = 0; k < rowCount - 1; k++) {
                                        if (k == rowIndex) continue;
                                        // Element 1, row 2 gives index 1 * 4 + 2 = 6.
                                        Spinner otherSpinner = (Spinner) spinners.get(elementIndex * rowCount + k);
                                        if (otherSpinner.getSelectedItemPosition() == (conditionTypes.length - 2))
                                            otherSpinner.setSelection(0);
                                    }
                                }

                                // A second custom_element row is inflated only to reuse its
                                // spinner as the index selector.
                                LinearLayout value = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_element, row, false);
                                Spinner selector = value.findViewById(R.id.spinner);
                                // Zero width with weight 1 lets the value widget fill the rest of
                                // the row.
                                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                                params.setMargins(10, 0, 0, 0);
                                ArrayList<String> items = new ArrayList<>();
                                // The visibility row at Icon Logic Condition (position 2) lists LC
                                // 0 to LC 63; every other case lists GV 0 to GV 7.
                                int count = (rowIndex == rowCount - 1 && position != (conditionTypes.length - 2)) ? 8 * 8 : 8;
                                String label = (rowIndex == rowCount - 1 && position != (conditionTypes.length - 2)) ? "LC " : "GV ";
                                for (int k = 0; k < count; k++)
                                    items.add(label + k);

                                ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(context, items.toArray(new String[0]), selector);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                selector.setAdapter(adapter);
                                selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                                        if (valueChangeListener != null) {
                                            // Type rows write into element.items at min(rowIndex,
                                            // size - 1), so with fewer stored maps the last one is
                                            // reused; the visibility row writes into visibility.
                                            Map elementOverrides = rowIndex < rowCount - 1 ? (Map) ((CustomElement) osdConfig.items.get(elementIndex)).items.get(Math.min(rowIndex, ((CustomElement) osdConfig.items.get(elementIndex)).items.size() - 1)) : ((CustomElement) osdConfig.items.get(elementIndex)).visibility;
                                            // The visibility row keeps the index for Global
                                            // Variable and Logic Condition and stores 0 for
                                            // anything else.
                                            elementOverrides.put("value", (rowIndex < (rowCount - 1) || position >= (conditionTypes.length - 2)) ? index : 0);

                                            valueChangeListener.onValueChanged(elementIndex, osdConfig);
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });

                                // Value field for type rows at Text (position 1) and at the
                                // numeric position 2.
                                final EditText input = new EditText(context);
                                final TextWatcher textWatcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        String text = s.toString();

                                        // Only the Text position is forced to upper case; empty
                                        // text needs no change.
                                        if (text.isEmpty() || position != 1)
                                            return;

                                        String upperText = text.toUpperCase();
                                        if (!text.equals(upperText)) {
                                            // The watcher is detached while replacing the text so
                                            // setText does not re-enter this method; the cursor
                                            // then goes back to the end.
                                            input.removeTextChangedListener(this);
                                            input.setText(upperText);
                                            input.setSelection(upperText.length());
                                            input.addTextChangedListener(this);
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        String text = s.toString();
                                        // With no config bound the edit stays only in the field.
                                        if (osdConfig == null)
                                            return;
                                        CustomElement parent = (CustomElement) osdConfig.items.get(elementIndex);

                                        // Position 2 stores a number; every other position stores
                                        // the raw text in parent.text, shared by all rows of the
                                        // element.
                                        if (position == 2) {
                                            // Empty input counts as 1 and the number is clamped to
                                            // 1..255, e.g. "0" becomes 1 and "300" becomes 255;
                                            // the corrective setText runs this watcher again with
                                            // the clamped text.
                                            int offset = Integer.parseInt(text.isEmpty() ? "1" : text);
                                            if (offset < 1) {
                                                input.setText("1");
                                                offset = 1;
                                            } else if (offset > 255) {
                                                input.setText("255");
                                                offset = 255;
                                            }

                                            // On the visibility row, type 2 with value 0 is stored
                                            // in visibility instead of the offset.
                                            if (rowIndex == rowCount - 1) {
                                                parent.visibility.put("type", position);
                                                parent.visibility.put("value", 0);
                                            } else
                                                ((Map) parent.items.get(rowIndex)).put("value", offset);

                                        } else
                                            parent.text = text;

                                        if (valueChangeListener != null)
                                            valueChangeListener.onValueChanged(elementIndex, osdConfig);
                                    }
                                };

                                input.setInputType(position == 2 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
                                input.setText(position == 2 ? "1" : "");
                                // Prefills from the config before the watcher is attached, so
                                // prefilling writes nothing back; a stored number below 1 shows as
                                // 1.
                                if (osdConfig != null) {
                                    CustomElement element = (CustomElement) osdConfig.items.get(elementIndex);
                                    String valRef = position == 2
                                            ? String.valueOf(Math.max(1, (int) ((Map) element.items.get(Math.min(rowIndex, element.items.size() - 1))).get("value")))
                                            : element.text;
                                    input.setText(valRef);
                                    // The selector starts at the stored value, from visibility on
                                    // row 3, otherwise from the row's map.
                                    selector.setSelection((int) (rowIndex == rowCount - 1 ? element.visibility : (Map) element.items.get(rowIndex)).get("value"));
                                }
                                input.addTextChangedListener(textWatcher);

                                InputFilter[] filters = new InputFilter[1];
                                // Numbers are capped at three digits, text at maxTextLength.
                                filters[0] = new InputFilter.LengthFilter(position == 2 ? 3 : maxTextLength);

                                // Accepted characters are digits for position 2, and ASCII letters
                                // and digits otherwise.
                                input.setKeyListener(new DigitsKeyListener() {
                                    @Override
                                    public char[] getAcceptedChars() {
                                        String text = position == 2
                                                ? "1234567890"
                                                : "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
                                        return text.toCharArray();
                                    }

                                    @Override
                                    public int getInputType() {
                                        return position == 2
                                                ? InputType.TYPE_CLASS_NUMBER
                                                : InputType.TYPE_CLASS_TEXT;
                                    }

                                    @Override
                                    public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
                                        // Only digits, letters and delete are passed on
                                        if ((keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
                                                || (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z)
                                                || (keyCode == KeyEvent.KEYCODE_DEL))
                                            return super.onKeyDown(view, content, keyCode, event);
                                        return false;
                                    }
                                });

                                input.setFilters(filters);
                                input.setBackgroundResource(R.drawable.text_border);
                                // Type rows at positions 1 and 2 show the text field; higher
                                // positions and any visibility choice show the selector. E.g. row
                                // 0 at position 2 gets a numeric field, row 0 at position 5 a GV
                                // selector.
                                View valueView = (rowIndex < (rowCount - 1)) && position < 3 ? input : value;
                                valueView.setLayoutParams(params);

                                row.addView(valueView);
                                // Gets the stored value later even when this selector is not added
                                // to the row.
                                newSpinner = selector;
                            }

                            // Type rows store the position as type and reapply their previous
                            // value to newSpinner; the visibility row resets its value to 0.
                            if (valueChangeListener != null) {
                                CustomElement element = (CustomElement) osdConfig.items.get(elementIndex);
                                if (rowIndex < rowCount - 1) {
                                    Map elementOverrides = (Map) element.items.get(rowIndex);
                                    elementOverrides.put("type", position);
                                    elementOverrides.put("value", (Integer) elementOverrides.get("value"));
                                    newSpinner.setSelection((int) elementOverrides.get("value"));
                                } else {
                                    element.visibility.put("type", position);
                                    element.visibility.put("value", 0);
                                }

                                valueChangeListener.onValueChanged(elementIndex, osdConfig);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }

                        ;
                    });

                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) row.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 10);
                    row.setLayoutParams(layoutParams);
                    rows.addView(row);
                }

                // Headers count from 1 while elementIndex counts from 0.
                headerTitle.setText("Custom element " + (i + 1));
                addView(container);
            }
            // Releases the TypedArray once every section is built.
            a.recycle();
        }
    }

    /**
     * Binds the config and replays each stored type into its spinner, e.g. item 1 row 3 uses
     * spinner 7; each change fires that row's listener, which rebuilds its value widget. The
     * config must not hold more items than sections built. Existing sections are not rebuilt for
     * the new count or text size.
     */
    public void setOSDCustomElements(OsdCustomElements config) {
        osdConfig = config;
        maxTextLength = (int) osdConfig.settings.get("customElementTextSize");
        elementCount = (int) osdConfig.settings.get("customElementsCount");
        for (int i = 0; i < osdConfig.items.size(); i++) {
            final CustomElement element = (CustomElement) osdConfig.items.get(i);
            for (int j = 0; j < rowCount; j++) {
                Spinner spinner = (Spinner) spinners.get(i * rowCount + j);
                spinner.setSelection((int) (j < rowCount - 1 ? (Map) element.items.get(j) : element.visibility).get("type"));
            }
        }
    }

    /**
     * Until a listener is set, selection changes write nothing to the config; text-field edits
     * still do once a config is bound.
     */
    public void setValueChange(OnValueChangeListener listener) {
        valueChangeListener = listener;
    }
}
