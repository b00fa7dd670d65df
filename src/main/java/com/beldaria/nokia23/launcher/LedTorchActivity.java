/*
 * Turns the camera flash on and off as a torch from one image button, and shows a banner ad. On
 * API 21 and up, onCreate gets the CameraManager and the first listed camera id. Each click flips
 * the button's activated state and passes the new state to switchFlashLight, which calls
 * setTorchMode.
 */
package com.beldaria.nokia23.launcher;

import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.beldaria.nokia23.R;

public class LedTorchActivity extends AppCompatActivity {
    Toolbar header;

    CameraManager mCameraManager;
    private String mCameraId;
    private ImageView mIvToggle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led_torch);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 the manager stays null; the torch call then throws, and
            // switchFlashLight catches it.
            mCameraManager = (CameraManager)getSystemService(CAMERA_SERVICE);
        }
        loadBanner();
        mIvToggle = findViewById(R.id.iv_toggle);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Uses the first listed camera. An empty list or an access error is printed and
                // leaves mCameraId null.
                mCameraId = mCameraManager.getCameraIdList()[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIvToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The button's activated state stands for the torch state. It is flipped first
                    // so that the new state is the one requested.
                    mIvToggle.setActivated(!mIvToggle.isActivated());
                    Log.e("TAG", "onClick: "+ mIvToggle.isActivated()+"Camera Id:"+mCameraId );
                    switchFlashLight(mIvToggle.isActivated());
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void loadBanner() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Any failure, such as a null manager or id, is caught and printed, and the button is flipped
     * back to the torch's unchanged state.
     */
    public void switchFlashLight(boolean status){
        try {
            mCameraManager.setTorchMode(mCameraId, status);
        } catch (Exception e) {
            e.printStackTrace();
            mIvToggle.setActivated(!status);
        }
    }
}
