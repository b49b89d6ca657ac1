/*
 * A battery details panel showing temperature, voltage and capacity. updateValues reads the
 * current values from BatteryStatusUtil each time it is called and writes them into four text
 * views found once after inflation. If the design capacity is unknown, the capacity line shows the
 * battery technology instead of a charge estimate.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinex.screensaver.base.BatteryStatusUtil;
import com.cms.plugin.locker.R;

public class BatteryInfoItem extends LinearLayout {

    private TextView temperatureView;
    private TextView voltageView;
    private TextView capacityView;
    private TextView capacityHintView;
    public final int type = 0;
    private Context context;

    public BatteryInfoItem(Context context){
        this(context, null);
    }

    public BatteryInfoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryInfoItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ja, this, true);
        temperatureView = ((TextView)findViewById(R.id.aap));
        voltageView = ((TextView)findViewById(R.id.aaq));
        capacityView = ((TextView)findViewById(R.id.aar));
        capacityHintView = ((TextView)findViewById(R.id.aas));
    }

    public void updateValues() {
        int level = BatteryStatusUtil.getBatteryLevel();
        float temperature = BatteryStatusUtil.getBatteryTemperature();

        // Temperature is shown with one decimal place and a Celsius suffix. For example, 31.26
        // becomes "31.3 °C", with the decimal separator following the default locale.
        temperatureView.setText(String.format("%.1f %s", temperature, "°C"));
        voltageView.setText(BatteryStatusUtil.getBatteryVoltage());

        int designCapacity = BatteryStatusUtil.getCapacity(context);
        // A design capacity of 0 means no capacity figure is available, so the technology text and
        // the hint string bx take its place.
        if ( designCapacity == 0 ) {
            String technology = BatteryStatusUtil.getBatteryTechnology();
            capacityView.setText(technology);
            capacityHintView.setText(R.string.bx);
        } else {
            // Integer arithmetic truncates the result. For example, 3000 at level 45 gives 1350,
            // and 3001 at level 33 gives 990, since 99033 / 100 truncates to 990.
            int remaining = designCapacity*level/100;
            capacityView.setText(String.format(context.getString(R.string.bp), remaining));
            capacityHintView.setText(R.string.bw);
        }

    }


}
