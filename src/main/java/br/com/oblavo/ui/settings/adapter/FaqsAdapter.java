/*
 * Adapts a list of Faq items to an expandable RecyclerView, where each Faq becomes a question row
 * and each String child becomes an answer row. The library calls the create and bind methods for
 * parents and children separately. QuestionViewHolder sets the arrow's resting angle on
 * setExpanded and animates it when the row is toggled.
 */
package br.com.oblavo.ui.settings.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.oblavo.R;
import br.com.oblavo.ui.models.Faq;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.List;

public final class FaqsAdapter extends ExpandableRecyclerAdapter<FaqsAdapter.QuestionViewHolder,
        FaqsAdapter.AnswerViewHolder> {

    private static final String TAG = FaqsAdapter.class.getSimpleName();

    private LayoutInflater mInflater;

    /**
     * The list is handed to the library. Parents must be Faq instances, because
     * onBindParentViewHolder casts to Faq without a check.
     */
    public FaqsAdapter(Context context, List<? extends ParentListItem> list) {
        super(list);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public QuestionViewHolder onCreateParentViewHolder(ViewGroup parent) {
        View faqView = mInflater.inflate(R.layout.layout_question_faqs, parent, false);
        return new QuestionViewHolder(faqView);
    }

    @Override
    public AnswerViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View answerFaq = mInflater.inflate(R.layout.layout_answer_faqs, parent, false);
        return new AnswerViewHolder(answerFaq);
    }

    @Override
    public void onBindParentViewHolder(QuestionViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        // Any other ParentListItem type throws ClassCastException here.
        Faq faq = (Faq) parentListItem;
        parentViewHolder.mTxtQuestion.setText(faq.getQuestion());
    }

    @Override
    public void onBindChildViewHolder(AnswerViewHolder childViewHolder, int position, Object childListItem) {
        // A child that isn't a String leaves the reused view's text unchanged.
        if (childListItem instanceof String) {
            String answer = (String) childListItem;
            childViewHolder.mTxtAnswer.setText(answer);
        }
    }

    class QuestionViewHolder extends ParentViewHolder {

        /**
         * Arrow angles in degrees: 0 when collapsed, 180 when expanded.
         */
        private static final float INITIAL_POSITION = 0.0f;
        private static final float ROTATED_POSITION = 180f;

        View mLytRoot;
        ImageView mIvArrow;
        TextView mTxtQuestion;

        public QuestionViewHolder(View faqView) {
            super(faqView);

            mLytRoot = faqView.findViewById(R.id.lyt_question_root);
            // The white background is set on every inflated question row.
            mLytRoot.setBackgroundColor(
                    ContextCompat.getColor(faqView.getContext(), R.color.color_white));

            mIvArrow =  faqView.findViewById(R.id.image_expand_arrow);
            // MULTIPLY tints the arrow drawable by multiplying its pixels with the primary color.
            mIvArrow.getDrawable().setColorFilter(
                    ContextCompat.getColor(mIvArrow.getContext(), R.color.color_primary),
                    PorterDuff.Mode.MULTIPLY);

            mTxtQuestion = faqView.findViewById(R.id.txt_question);
        }

        @Override
        public void setExpanded(boolean expanded) {
            super.setExpanded(expanded);

            // View.setRotation needs Honeycomb, so older releases leave the arrow unrotated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                if (expanded) {
                    mIvArrow.setRotation(ROTATED_POSITION);
                } else {
                    mIvArrow.setRotation(INITIAL_POSITION);
                }
            }
        }

        @Override
        public void onExpansionToggled(boolean expanded) {
            super.onExpansionToggled(expanded);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                RotateAnimation rotateAnimation;
                // When expanded is true, the arrow animates from 180 to 0; otherwise from -180 to
                // 0. Both pivot on the view's centre and are drawn on top of the rotation set by
                // setExpanded.
                if (expanded) { // rotate counterclockwise
                    rotateAnimation = new RotateAnimation(ROTATED_POSITION,
                            INITIAL_POSITION,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                } else { // rotate clockwise
                    rotateAnimation = new RotateAnimation(-1 * ROTATED_POSITION,
                            INITIAL_POSITION,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                }

                // The animation lasts 200 ms, and fillAfter keeps the final frame drawn instead of
                // snapping back.
                rotateAnimation.setDuration(200);
                rotateAnimation.setFillAfter(true);
                mIvArrow.startAnimation(rotateAnimation);
            }
        }
    }

    /**
     * Holds only the answer TextView, which onBindChildViewHolder fills.
     */
    class AnswerViewHolder extends ChildViewHolder {

        TextView mTxtAnswer;

        public AnswerViewHolder(View answerView) {
            super(answerView);
            mTxtAnswer = answerView.findViewById(R.id.txt_answer);
        }
    }
}
