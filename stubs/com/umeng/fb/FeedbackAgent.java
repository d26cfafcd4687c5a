// Stand-in for Umeng feedback's FeedbackAgent: calls are accepted and nothing is sent.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
	public FeedbackAgent(Context context) {
	}

	public void sync() {
	}

	public void startFeedbackActivity() {
	}
}
