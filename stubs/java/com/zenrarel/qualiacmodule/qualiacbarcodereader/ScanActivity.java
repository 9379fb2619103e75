// Replacement of the maker's library com.zenrarel.qualiacmodule: stand-in of the camera barcode reader, the code is typed.
package com.zenrarel.qualiacmodule.qualiacbarcodereader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenrarel.stk.inventories.R;

/**
 * Returns the entered code with RESULT_OK under the extra getBarcodeObject(); back cancels.
 */
public class ScanActivity extends AppCompatActivity {

    private static final String EXTRA_HINT = "com.zenrarel.qualiacmodule.qualiacbarcodereader.HINT";

    public static Intent getIntent(Context context, String hint) {
        return new Intent(context, ScanActivity.class).putExtra(EXTRA_HINT, hint);
    }

    /** Name of the result extra holding the code. */
    public static String getBarcodeObject() {
        return "com.zenrarel.qualiacmodule.qualiacbarcodereader.BARCODE";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qlc_activity_scan);
        setSupportActionBar((Toolbar) findViewById(R.id.qlc_scan_toolbar));
        String hint = getIntent().getStringExtra(EXTRA_HINT);
        setTitle(hint);
        EditText code = findViewById(R.id.qlc_scan_code);
        code.setHint(hint);
        findViewById(R.id.qlc_scan_validate).setOnClickListener(v -> {
            if (code.length() > 0) {
                setResult(RESULT_OK, new Intent().putExtra(getBarcodeObject(), code.getText().toString()));
                finish();
            }
        });
    }
}
