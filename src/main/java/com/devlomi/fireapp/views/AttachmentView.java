/*
 * Attachment picker panel: a card of six option rows that is revealed and hidden with a circular
 * animation anchored at a given view. It uses the platform animator on API 21 and up and a support
 * library below that. The revealed flag decides which way the next revealAttachments call goes.
 * expandFrom forces an expand, while expandAndSelect keeps the current direction and remembers the
 * view, so a later option click collapses the card from it. A click on any row reports that row's
 * view id to the registered listener.
 */
package com.devlomi.fireapp.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Messenger.video4calling.R;

import io.codetail.animation.SupportAnimator;

public class AttachmentView extends RelativeLayout implements View.OnClickListener {

    CardView cardView;
    /**
     * Direction of the next reveal: false expands, true collapses. It flips only after an expand
     * starts, because both collapse branches return before the toggle.
     */
    boolean revealed = false;
    Context context;
    private LinearLayout documentItem;
    private LinearLayout cameraItem;
    private LinearLayout galleryItem;
    private LinearLayout audioItem;
    private LinearLayout locationItem;
    private LinearLayout contactItem;
    private OnAttachmentClickListener listener;
    /**
     * Anchor used to collapse the card after an option is clicked. It stays null until
     * expandAndSelect, so clicks before then do not collapse the card here.
     */
    private View selectedView;
    public AttachmentView(Context context) {
        super(context);
        this.context = context;
        initView(context);

    }

    public AttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public AttachmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, then added by hand with full width and wrapped height.
        View view = inflate(context, R.layout.attachments_items, null);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        addView(view);
        cardView = view.findViewById(R.id.card_view_attachments);
        documentItem = view.findViewById(R.id.attachment_document);
        cameraItem = view.findViewById(R.id.attachment_camera);
        galleryItem = view.findViewById(R.id.attachment_gallery);
        audioItem = view.findViewById(R.id.attachment_audio);
        locationItem = view.findViewById(R.id.attachment_location);
        contactItem = view.findViewById(R.id.attachment_contact);

        documentItem.setOnClickListener(this);
        cameraItem.setOnClickListener(this);
        galleryItem.setOnClickListener(this);
        audioItem.setOnClickListener(this);
        locationItem.setOnClickListener(this);
        contactItem.setOnClickListener(this);


    }

    /**
     * The centre sits at the anchor's x and the card's bottom edge. The radius is the card's
     * diagonal; a 600 by 800 card gives 1000, so the circle covers the whole card from any point
     * on it.
     */
    private void revealAttachments(View v) {
        //the final radius is the diagonal of the card_view_attachments
        int finalRadius = (int) Math.hypot(cardView.getWidth(), cardView.getHeight());


        //the reveal starts at the x of the given view and the bottom of the card_view_attachments
        int cx = (int) v.getX();
        int cy = cardView.getBottom();


        // Below API 21 the support animator is used. A collapse plays the reverse of the expand
        // animation, and both run for 1.5 seconds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //do reveal/collapse animation for api level < 21

            final SupportAnimator anim =
                    io.codetail.animation.ViewAnimationUtils.createCircularReveal(cardView, cx, cy, 0, finalRadius);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(1500);
            SupportAnimator reversed = anim.reverse();

            if (revealed) {
                //hide the attachments after finish the collapse animation
                reversed.addListener(new LegacyCollapseListener(this));
                reversed.start();
                return;
            } else {
                // The card must be visible before the reveal starts, or nothing is drawn while the
                // circle grows.
                cardView.setVisibility(View.VISIBLE);
                anim.start();

            }


        } else {
            if (revealed) {
                // A collapse shrinks the radius from the diagonal to zero. A CollapseListener
                // bound to this view is attached to the animation.
                Animator anim = ViewAnimationUtils.createCircularReveal(cardView, cx, cy, finalRadius, 0);
                anim.addListener(new CollapseListener(this));
                anim.start();
                return;
            } else {
                Animator anim = ViewAnimationUtils.createCircularReveal(cardView, cx, cy, 0, finalRadius);
                //make it VISIBLE before starting the animation
                cardView.setVisibility(View.VISIBLE);

                anim.addListener(new ExpandListener(this));
                anim.start();
            }


        }
        revealed = !revealed;
    }

    //scale all the items in from zero
    final void animateItems() {
        ObjectAnimator galleryScaleY = ObjectAnimator.ofFloat(galleryItem, "scaleY", 0, 1);
        ObjectAnimator galleryScaleX = ObjectAnimator.ofFloat(galleryItem, "scaleX", 0, 1);
        ObjectAnimator cameraScaleY = ObjectAnimator.ofFloat(cameraItem, "scaleY", 0, 1);
        ObjectAnimator cameraScaleX = ObjectAnimator.ofFloat(cameraItem, "scaleX", 0, 1);
        ObjectAnimator documentScaleY = ObjectAnimator.ofFloat(documentItem, "scaleY", 0, 1);
        ObjectAnimator documentScaleX = ObjectAnimator.ofFloat(documentItem, "scaleX", 0, 1);
        ObjectAnimator audioScaleY = ObjectAnimator.ofFloat(audioItem, "scaleY", 0, 1);
        ObjectAnimator audioScaleX = ObjectAnimator.ofFloat(audioItem, "scaleX", 0, 1);
        ObjectAnimator locationScaleY = ObjectAnimator.ofFloat(locationItem, "scaleY", 0, 1);
        ObjectAnimator locationScaleX = ObjectAnimator.ofFloat(locationItem, "scaleX", 0, 1);
        ObjectAnimator contactScaleY = ObjectAnimator.ofFloat(contactItem, "scaleY", 0, 1);
        ObjectAnimator contactScaleX = ObjectAnimator.ofFloat(contactItem, "scaleX", 0, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);

        animatorSet.setInterpolator(new AnticipateOvershootInterpolator());


        animatorSet.playTogether(galleryScaleX, galleryScaleY, cameraScaleX
                , cameraScaleY, audioScaleX
                , audioScaleY, documentScaleX, documentScaleY, locationScaleX, locationScaleY, contactScaleX, contactScaleY);

        animatorSet.start();
    }

    public void expandFrom(View v) {
        // Clearing the flag first means this call always expands, whatever state the card was left
        // in.
        revealed = false;
        revealAttachments(v);


    }

    /**
     * Toggles from the current flag instead of forcing an expand, then stores v as the anchor for
     * the collapse in onClick.
     */
    public void expandAndSelect(View v) {
        revealAttachments(v);
        this.selectedView = v;
    }

    public boolean isOpen() {
        // Reads the card's visibility rather than the flag, so the result matches what is on
        // screen.
        return cardView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View view) {

        // The listener receives the clicked row's view id, such as R.id.attachment_camera, before
        // the card collapses.
        if (listener != null)
            listener.onAttachmentClick(view.getId());
        //hide the cardView
        if(this.selectedView!=null)
            revealAttachments(selectedView);


    }

    public void setOnAttachmentClick(OnAttachmentClickListener listener) {
        this.listener = listener;
    }


    public interface OnAttachmentClickListener {
        void onAttachmentClick(int id);
    }


}
