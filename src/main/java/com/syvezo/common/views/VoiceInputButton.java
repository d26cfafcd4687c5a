/*
 * Starts Android's speech recognizer on each tap and writes the best match into the linked edit
 * view; an error shows a toast instead. Either outcome destroys the recognizer, and the other
 * recognition callbacks do nothing. setEditView must be called before a result arrives.
 */
package com.syvezo.common.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syvezo.common.utils.ToastUtils;

import java.util.List;

/**
 * A button that, when tapped, listens to speech and puts what it heard into its edit view.
 */
public class VoiceInputButton extends Button implements View.OnClickListener, RecognitionListener {
	private EditText editView;
	private SpeechRecognizer recognizer;

	public VoiceInputButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setEditView(EditText editView) {
		this.editView = editView;
	}

	@Override
	public void onClick(View view) {
		// A new recognizer is made per tap; the field holds only the latest, and the result
		// callbacks destroy that one.
		recognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
		recognizer.setRecognitionListener(this);
		// The free-form language model asks for general dictation rather than search-style
		// phrases.
		recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(
				RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM));
	}

	@Override
	public void onResults(Bundle results) {
		List<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		if (texts != null && !texts.isEmpty()) {
			// Results come ordered by confidence, so index 0 is the most likely text.
			editView.setText(texts.get(0));
		}
		recognizer.destroy();
	}

	@Override
	public void onError(int error) {
		ToastUtils.showToast("没有听清，请再说一次");
		recognizer.destroy();
	}

	@Override
	public void onReadyForSpeech(Bundle params) {
	}

	@Override
	public void onBeginningOfSpeech() {
	}

	@Override
	public void onRmsChanged(float rmsdB) {
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
	}

	@Override
	public void onEndOfSpeech() {
	}

	@Override
	public void onPartialResults(Bundle partialResults) {
	}

	@Override
	public void onEvent(int eventType, Bundle params) {
	}
}
