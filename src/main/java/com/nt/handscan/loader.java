/*
 * Title-less dialog that shows the advertisement_loader layout, used by MainActivity while an
 * interstitial ad loads.
 */
package com.nt.handscan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

public class loader extends Dialog {
    private final Context mContext;

    public loader(@NonNull Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated through the stored context's inflater and then set as the dialog's content.
        View dialog_layout = inflater.inflate(R.layout.advertisement_loader, findViewById(R.id.loading_cont));
        setContentView(dialog_layout);
    }
}
