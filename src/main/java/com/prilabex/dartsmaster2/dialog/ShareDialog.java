/*
 * Dialog for composing a social post: it shows the provider's icon, limits the message length, and
 * wires the preview and post buttons. PostClickListener reads the context and prefix fields;
 * PreviewClickListener reads only the context.
 */
package com.prilabex.dartsmaster2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.prilabex.dartsmaster2.R;

import org.brickred.socialauth.android.SocialAuthAdapter.Provider;

public class ShareDialog extends Dialog {

    /**
     * Prepended to every posted message, so its length is taken out of the allowed message length.
     */
    String prefix = "Via www.scorekeeper.example: ";
    Context context;

    public ShareDialog(Context context, Provider provider, final Bitmap bitmap) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_social_share);
        ImageView providerView = (ImageView) findViewById(R.id.iv_dialog_social_share_provider);
        // Facebook is set as background and Twitter as image source; any other provider hides the
        // icon but keeps its space.
        switch (provider) {
            case FACEBOOK:
                providerView.setBackgroundResource(R.drawable.facebook);
                break;
            case TWITTER:
                providerView.setImageResource(R.drawable.twitter);
                break;
            default:
                providerView.setVisibility(View.INVISIBLE);
        }
        // Posts with an image leave less room for text; the prefix is always prepended
        int maxLength = bitmap == null ? 140 : 100;
        // The prefix is 29 characters, so the typed limit is 111 without an image and 71 with one.
        maxLength = maxLength - prefix.length();
        final EditText messageInput = (EditText) findViewById(R.id.et_dialog_social_share_message);
        messageInput.setHint("Optionally add a message to your post.");
        messageInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        final Button previewButton = (Button) findViewById(R.id.btn_dialog_social_share_preview);
        previewButton.setOnClickListener(new PreviewClickListener(this, bitmap));
        final Button postButton = (Button) findViewById(R.id.btn_dialog_social_share_post);
        postButton.setOnClickListener(new PostClickListener(this, postButton, messageInput, provider, bitmap));
        // GONE hides the preview button and frees its space when there is no image to preview.
        if (bitmap == null) {
            previewButton.setVisibility(View.GONE);
        }
    }

}
