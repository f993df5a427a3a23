/*
 * Receives notifications for a run's lifecycle (start, stop, pause, resume, reset, clear, cancel,
 * complete) and for sessions, notices, failures, requests, connections, responses, frames,
 * transfers, timing and progress. Implementations also report through isEnabled whether they are
 * on, and supply a current Hint.
 */
package chart.xml;

import app.util.Failure;
import app.util.Hint;
import app.util.Progress;
import app.util.Timing;

public interface EventListener
{
	boolean isEnabled();

	Hint currentHint();

	void onStart();

	void onStop();

	void onPause();

	void onResume();

	void onReset();

	void onClear();

	void onCancel();

	void onComplete();

	void onSessionStarted(Session session);

	void onSessionEnded(Session session);

	void onNotice(Notice notice);

	void onFailure(Failure failure);

	void onRequestStarted(Request request);

	void onRequestFinished(Request request);

	void onConnection(Connection connection);

	void onResponseStarted(Response response);

	void onResponseFinished(Response response);

	void onFrame(Frame frame);

	void onTransferStarted(Transfer transfer);

	void onTransferFinished(Transfer transfer);

	void onTiming(Timing timing);

	void onProgress(long time, Progress progress);
}
