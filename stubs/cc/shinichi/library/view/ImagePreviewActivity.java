// Stand-in for ImagePreview (not served by any registry): shows the image at extra "url" full screen.
package cc.shinichi.library.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class ImagePreviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // A plain ImageView, so the picture cannot be pinch-zoomed, unlike the library's viewer,
        // which lets the user zoom it.
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(-1, -1));
        if (getIntent().getBooleanExtra("clickClose", false)) {
            image.setOnClickListener(v -> finish());
        }
        if (getIntent().getBooleanExtra("closeButton", false)) {
            TextView close = new TextView(this);
            close.setText("✕");
            close.setTextColor(Color.WHITE);
            close.setTextSize(24);
            close.setPadding(40, 40, 40, 40);
            close.setOnClickListener(v -> finish());
            root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START));
        }
        setContentView(root);
        Glide.with(this).load(getIntent().getStringExtra("url")).into(image);
    }
}
