/*
 * A small fragment that builds its view in code: a title, a signed-number field holding the
 * altitude, and Save and Remove buttons. setup must run before the view is created, because
 * onCreateView reads point and both buttons call owner. Save parses the field into the waypoint
 * and passes it to owner.updatePoint with the stored index. Remove passes only that index to
 * owner.removePoint.
 */
package com.dorrelia.android.Fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fc.config.Waypoint;

/**
 * The info window of a mission point (MissionControlFragment's marker click): the point's number and
 * altitude (cm); Save writes the altitude back to the mission page, Remove takes the point out.
 */
public class MissionPointInfoFragment extends Fragment {
    /**
     * Set only by setup; index is the position the owner gave and is passed back unchanged by both
     * buttons.
     */
    MissionControlFragment owner;
    Waypoint point;
    int index;

    public void setup(MissionControlFragment owner, Waypoint point, int index) {
        this.owner = owner;
        this.point = point;
        this.index = index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Opaque white background (all four ARGB bytes at 0xFF).
        layout.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(getContext());
        title.setText("Point " + point.getNumber());
        final EditText altitude = new EditText(getContext());
        // Signed numbers are allowed, so a minus sign can be typed.
        altitude.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        altitude.setText("" + point.getAltitude());
        Button save = new Button(getContext());
        save.setText("Save");
        save.setOnClickListener(v -> {
            try {
                // The waypoint object itself is changed before the owner is told about it.
                point.setAltitude(Integer.parseInt(altitude.getText().toString()));
            } catch (NumberFormatException e) {
                // Empty or partial text such as "" or "-", or a number beyond int range, throws
                // here and leaves both the point and the owner untouched.
                return;
            }
            owner.updatePoint(index, point);
        });
        Button remove = new Button(getContext());
        remove.setText("Remove");
        remove.setOnClickListener(v -> owner.removePoint(index));
        layout.addView(title);
        layout.addView(altitude);
        layout.addView(save);
        layout.addView(remove);
        return layout;
    }
}
