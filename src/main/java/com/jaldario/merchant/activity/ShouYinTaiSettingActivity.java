/*
 * Shows one on/off switch for the cash-register voice setting and keeps it in preferences under
 * the key SHOUYINSHENGYIN. onCreate reads the stored flag and draws the matching open or closed
 * image; each tap flips the flag, writes it back, redraws the image and shows a confirmation
 * toast.
 */
package com.jaldario.merchant.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.utils.PrefsUtils;
import com.jaldario.merchant.utils.ToastUtils;

/**
 * 收银台设置.
 */
public class ShouYinTaiSettingActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.line)
    View line;

    @Bind(R.id.voice_switch)
    ImageView voiceSwitch;

    /**
     * In-memory copy of the stored flag; the click handler flips this copy and then saves it, so
     * it has to be loaded in onCreate before the listener is set.
     */
    boolean voiceOn = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouyintai_setting);
        ButterKnife.bind(this);
        titleTv.setText("收银");

        // true is passed as the fallback and the result is cast to Boolean, so the stored value
        // must be a Boolean.
        voiceOn = (Boolean)PrefsUtils.getValue(this, "SHOUYINSHENGYIN", true);
        if (voiceOn) {
            voiceSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_open));
        } else {
            voiceSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_close));
        }

        voiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceOn = !voiceOn;
                // Saved on every tap, before the redraw, so the stored value and the shown image
                // change together.
                PrefsUtils.putValue(ShouYinTaiSettingActivity.this, "SHOUYINSHENGYIN", voiceOn);
                if (voiceOn) {
                    voiceSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_open));
                } else {
                    voiceSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_close));
                }
                ToastUtils.show(ShouYinTaiSettingActivity.this, "修改成功!");
            }
        });
    }

}
