package com.pelvinex.core.settings.password.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvinex.core.commonactivity.GATrackedBaseActivity;
import com.pelvinex.core.dao.PasscodeDAO;
import com.pelvinex.core.settings.KPaswordTypeActivity;
import com.pelvinex.core.settings.password.PasswordHelper.PasscodeEntry;
import com.pelvinex.core.settings.password.PasswordHelper.PasscodeTypes;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.util.LockerSettings;
import com.cms.plugin.locker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The passcode styles to choose from: the built-in ones, then the catalog entries stored in the
 * locker_passcodes table (PasscodeDAO), each with its style in the tag. The chosen one opens the
 * digit or pattern setup.
 */
public class PasscodeListActivity extends GATrackedBaseActivity implements AdapterView.OnItemClickListener {
    private static final int REQUEST_SET_PASSCODE = 1;

    private int[] styles;
    private final List<String> names = new ArrayList<String>();
    private ListView listView;

    public static void launch(Context context) {
        Intent intent = new Intent(context, PasscodeListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.listView = new ListView(this);
        setContentView(this.listView);
        setTitle(R.string.setwx_passcode_list_title);
        initBackButton();
        this.listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindStyles();
    }

    private void bindStyles() {
        final int current = PasswordState.isPasswordSet() ? LockerSettings.getInstance().getPasscodeStyle() : -1;
        int[] builtIn = PasscodeTypes.getStyles();
        List<PasscodeEntry> stored = new PasscodeDAO(this).getAll();
        int count = builtIn.length + (stored == null ? 0 : stored.size());
        this.styles = new int[count];
        this.names.clear();
        for (int i = 0; i < builtIn.length; i++) {
            this.styles[i] = builtIn[i];
            this.names.add(getString(getNameRes(builtIn[i])));
        }
        for (int i = builtIn.length; i < count; i++) {
            PasscodeEntry entry = stored.get(i - builtIn.length);
            this.styles[i] = entry.tag;
            this.names.add(entry.name);
        }
        this.listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, this.names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                String name = getItem(position);
                if (styles[position] == current) {
                    name = name + " (" + getString(R.string.setwx_passcode_current) + ")";
                }
                view.setText(name);
                return view;
            }
        });
    }

    private static int getNameRes(int style) {
        switch (style) {
            case PasscodeTypes.DIGIT_AVATAR:
                return R.string.setwx_passcode_digit_avatar;
            case PasscodeTypes.DIGIT_COLOR:
                return R.string.setwx_passcode_digit_color;
            case PasscodeTypes.PATTERN_DEFAULT:
                return R.string.setwx_passcode_pattern_default;
            case PasscodeTypes.PATTERN_AVATAR:
                return R.string.setwx_passcode_pattern_avatar;
            case PasscodeTypes.PATTERN_COLOR:
                return R.string.setwx_passcode_pattern_color;
            default:
                return R.string.setwx_passcode_digit_default;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int style = this.styles[position];
        int type = PasscodeTypes.isPatternStyle(style) ? KPaswordTypeActivity.STYLE_PATTERN : KPaswordTypeActivity.STYLE_DIGIT;
        KPaswordTypeActivity.launchWithOptions(this, type, style, REQUEST_SET_PASSCODE, false, false, PasswordState.isPasswordSet());
    }
}
