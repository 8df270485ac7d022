/*
 * Button component for the "facebook login button" template that takes the button built by
 * ButtonComponent and puts the ic_facebook_24dp icon, tinted with foregroundWhite, at its left
 * edge.
 */
package de.dravirix.app.components;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.content.res.AppCompatResources;

import de.dravirix.app.Component;
import de.dravirix.app.R;
import de.dravirix.app.TemplateName;
import de.dravirix.app.model.Section;

@TemplateName("facebook login button")
public class FacebookLoginButtonComponent extends ButtonComponent {
    private static final String TAG = FacebookLoginButtonComponent.class.getSimpleName();
    private Button button;

    public FacebookLoginButtonComponent(Context context, Section section, Component parent) {
        super(context, section, parent);
    }

    @Override
    public View createView() {
        button = (Button) super.createView();
        Drawable drawable = AppCompatResources.getDrawable(appContext, R.drawable.ic_facebook_24dp);
        // SRC_ATOP keeps the icon's shape and replaces its colours with the tint.
        drawable.setColorFilter(resources.getColor(R.color.foregroundWhite),
                PorterDuff.Mode.SRC_ATOP);

        if (drawable != null) {
            int h = drawable.getIntrinsicHeight();
            int dw = drawable.getIntrinsicWidth();
            int dh = h;
            int vOffset = 4;

            // setCompoundDrawables uses these bounds as given, so the icon spans from 4 px down to
            // its intrinsic height and is drawn 4 px shorter than its intrinsic size.
            drawable.setBounds(0, vOffset, dw, dh);
            button.setCompoundDrawables(drawable, null, null, null);
        }

        return button;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view reference once the component is destroyed.
        button = null;
    }


}
