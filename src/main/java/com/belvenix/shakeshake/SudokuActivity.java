/*
 * Moves a highlight image step by step around the eight border cells of a three-by-three grid and
 * stops after a random number of steps. buildAnimations builds eight short translations, and each
 * one moves selectView by one cell. A shared listener chains them: each end increments
 * animationIndex and starts the next step until targetSteps is reached, then sets the start button
 * enabled and clears started. A start click sets the target and launches the first step, and
 * started ignores further clicks while a run is going.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.shakeshakestglt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SudokuActivity extends BaseSwipeBackActivity implements View.OnClickListener {

	Button leftButton;
	TextView titleView;
	Button startButton;
	ImageView selectView;
	ImageView sudokuView;

	/**
	 * True from a start click until the step count reaches targetSteps.
	 */
	boolean started;

	List<TranslateAnimation> animations;
	/**
	 * Counts every step ever made and is never reset, so animationIndex % 8 always names the next
	 * step on the ring.
	 */
	int animationIndex = 0;
	/**
	 * Milliseconds per single-cell step.
	 */
	int duration = 30;
	/**
	 * Absolute value of animationIndex at which the current run stops.
	 */
	int targetSteps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sudoku);
		initViews();
	}

	public void initViews() {

		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_sudoku);

		startButton = (Button) findViewById(R.id.buttonStart);
		startButton.setOnClickListener(this);

		selectView = (ImageView) findViewById(R.id.imageViewSelect);
		sudokuView = (ImageView) findViewById(R.id.imageViewSudoku);

		started = false;

		buildAnimations();
	}

	public void buildAnimations() {
		TranslateAnimation anim;
		TranslateAnimation anim1;

		animations = new ArrayList<TranslateAnimation>();

		// The loop runs i from 0 to 3, so i % 4 is just i. Each pass adds two steps, giving eight
		// in ring order, with offsets in multiples of the view's own size. Pass 0 goes right along
		// the top (x 0 to 1, 1 to 2). Pass 1 goes down the right column (y 0 to 1, 1 to 2). Pass 2
		// goes left along the bottom. Pass 3 goes up the left column back to (0,0).
		for (int i = 0; i < 4; i++) {
			anim = null;
			anim1 = null;
			if (i % 4 == 0) {
				anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0);

				anim1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
						Animation.RELATIVE_TO_SELF, 2, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0);
			} else if (i % 4 == 1) {
				anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
						2, Animation.RELATIVE_TO_SELF, 2, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 1);
				anim1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
						2, Animation.RELATIVE_TO_SELF, 2, Animation.RELATIVE_TO_SELF, 1,
						Animation.RELATIVE_TO_SELF, 2);
			} else if (i % 4 == 2) {
				anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2,
						Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 2,
						Animation.RELATIVE_TO_SELF, 2);
				anim1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 2,
						Animation.RELATIVE_TO_SELF, 2);
			} else if (i % 4 == 3) {
				anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 2,
						Animation.RELATIVE_TO_SELF, 1);
				anim1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
						Animation.RELATIVE_TO_SELF, 0);
			}
			anim.setDuration(duration);
			anim1.setDuration(duration);
			// fillAfter keeps the view drawn at the end offset, so the next step's start offset
			// matches where this one left it.
			anim.setFillAfter(true);
			anim1.setFillAfter(true);
			anim.setAnimationListener(animationListener);
			anim1.setAnimationListener(animationListener);

			animations.add(anim);
			animations.add(anim1);
		}
	}

	Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			// Example: a run with targetSteps 30 plays indices 0 through 29. The last step is 29 %
			// 8 = 5, which moves (1,2) to (0,2), and the highlight rests there.
			animationIndex++;
			if (animationIndex == targetSteps) {
				startButton.setEnabled(true);
				started = false;
			} else if (animationIndex < targetSteps) {
				selectView.startAnimation(animations.get(animationIndex % 8));
			}
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonleft:
			this.finish();
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			break;
		case R.id.buttonStart:
			if (!started) {
				// nextInt(50) gives 0 to 49, so each run makes 20 to 69 more steps than the
				// current index.
				started = true;
				selectView.setVisibility(View.VISIBLE);
				// The next run goes on from the cell where the last one ended.
				targetSteps = animationIndex + new Random().nextInt(50) + 20;
				// After the example run ends at index 30, this plays 30 % 8 = 6, which moves from
				// (0,2) up to (0,1) and continues from the resting cell.
				selectView.startAnimation(animations.get(animationIndex % 8));
			}
			break;

		default:
			break;
		}
	}

}
