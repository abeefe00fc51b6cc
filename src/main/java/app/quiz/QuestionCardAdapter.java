package app.quiz;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import model.Question;

import util.AppUtils;
import util.DebugLog;
import util.Strings;

import com.google.android.gms.ads.NativeExpressAdView;

import java.util.List;

import privaza.rtoexamingujarati.QuestionBankActivity2;
import privaza.rtoexamingujarati.R;

/**
 * The {@link android.support.v7.widget.RecyclerView.Adapter} to show a list of questions and ads in a
 * {@link android.support.v7.widget.RecyclerView}.
 */
public class QuestionCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;

    private final int QUESTION_CARD = 0, AD_VIEW = 1;

    // The items to display in your RecyclerView
    private final List<Object> items;

    /**
     * Fixed for the adapter's lifetime. Holders only look up the views of this mode, and the other
     * mode's fields stay null.
     */
    private boolean imageMode=false;
    /**
     * For this RecyclerView, we'll use a mixed list of questions and ad views.
     */
    public QuestionCardAdapter(Activity activity, List<Object> items, boolean imageMode) {
        this.activity = activity;
        this.items = items;
        this.imageMode = imageMode;
    }

    public static String getLabel() {
        return QuestionBankActivity2.getDisclaimer();
    }

    /**
     * Position 0 is never an ad. Positions 8, 16, 24 and so on are. The items list must hold an ad view
     * at those positions and a Question everywhere else, or the casts in onBindViewHolder throw
     * ClassCastException.
     */
    @Override
    public int getItemViewType(int position) {
        // Add an ad every 8 items.
        return position != 0 && (position % 8 == 0) ? AD_VIEW : QUESTION_CARD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case QUESTION_CARD:
                View standardView =
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.card_bank, parent, false);
                viewHolder = new QuestionCardViewHolder(standardView, imageMode);
                break;
            case AD_VIEW:
            // Any unknown view type also gets an ad holder.
            default:
                View adView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_native_ads, parent, false);
                viewHolder = new AdViewHolder(adView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case QUESTION_CARD:
                DebugLog.log("position", " : " + position + " : " + getItemViewType(position));
                final QuestionCardViewHolder questionHolder = (QuestionCardViewHolder) holder;
                final Question question = (Question) items.get(position);


                // In image mode questionText is null in this holder, so only the sign and the
                // answer are set.
                if(imageMode) {
                    // An image name with no matching drawable gives identifier 0, and getDrawable
                    // then throws.
                    questionHolder.signImage.setImageDrawable(activity.getResources().getDrawable(activity.getResources().getIdentifier(question.getImageName(), "drawable", activity.getPackageName())));
                    questionHolder.answerText.setText(question.getCorrectAnswer());
                } else {
                    questionHolder.questionText.setText(question.getId() + " : " + question.getText());
                    questionHolder.answerText.setText(Strings.answerLabel + " : " + question.getCorrectAnswer());
                }
                break;
            case AD_VIEW:
                // fall through
            default:
                DebugLog.log("position", " : " + position + " : " + getItemViewType(position));
                AdViewHolder adHolder = (AdViewHolder) holder;
                NativeExpressAdView adView = (NativeExpressAdView) items.get(position);
                ViewGroup adCardView = (ViewGroup) adHolder.itemView;
                // The AdViewHolder recycled by the RecyclerView may be a different
                // instance than the one used previously for this position. Clear the
                // AdViewHolder of any subviews in case it has a different
                // AdView associated with it, and make sure the AdView for this position doesn't
                // already have a parent of a different recycled AdViewHolder.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                // Add the Ad view into the ad container.

                CardView cv = (CardView) adHolder.itemView.findViewById(R.id.card_view2);
                // Old children were already removed above. When ads are off, the card stays empty
                // and hidden.
                if(AppUtils.shouldShowAd(activity)) {
                    cv.setVisibility(View.VISIBLE);
                    adCardView.addView(adView);
                    cv.setMaxCardElevation(8.0F);
                    cv.setCardElevation(8.0F);
                } else {
                    cv.setVisibility(View.GONE);
                    cv.setMaxCardElevation(0);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The {@link RecyclerView.ViewHolder} that holds a question card.
     */
    class QuestionCardViewHolder extends RecyclerView.ViewHolder {

        public TextView questionText;
        public TextView answerText;
        public ImageView signImage;

        public LinearLayout container;

        /**
         * Only the container for the chosen mode is made visible. The views of the other mode are
         * never looked up.
         */
        public QuestionCardViewHolder(View itemView, boolean imageMode) {
            super(itemView);



            if(imageMode) {
                container = (LinearLayout) itemView.findViewById(R.id.ll_card_sign);
                container.setVisibility(View.VISIBLE);
                signImage = (ImageView) itemView.findViewById(R.id.card_img_sign);
                answerText = (TextView) itemView.findViewById(R.id.card_txt_sign);
                AppUtils.applyTextStyle(answerText);
            } else {
                container = (LinearLayout) itemView.findViewById(R.id.ll_card_question);
                container.setVisibility(View.VISIBLE);
                questionText = (TextView) itemView.findViewById(R.id.card_txt_question);
                answerText = (TextView) itemView.findViewById(R.id.card_txt_answer);
                AppUtils.applyTextStyle(questionText);
                AppUtils.applyTextStyle(answerText);
            }

        }
    }

    /**
     * The {@link RecyclerView.ViewHolder} that holds a native ad.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(View view) {
            super(view);
        }
    }
}
