/*
 * Plays one audio source through a MediaPlayer and tracks playback against a sparse table of
 * markers keyed by paragraph index. The constructor creates the player and starts asynchronous
 * preparation. The MediaPlayer callbacks record PREPARED or ERROR, and a seek sets SEEK_TO_ING
 * until onSeekComplete resumes playback. While playing, one of two 33 ms timer tasks runs, chosen
 * by segmentMode: one reports the position to a listener, the other moves segmentIndex through the
 * markers and pauses at the end of the chosen marker's segment.
 */
package audio.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.util.SparseArray;

import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer implements MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
	/**
	 * Becomes null after release, and every method that uses it checks for null first.
	 */
	public MediaPlayer mediaPlayer;
	/**
	 * Stays null until initPlayer runs, and isPlayable treats null as not playable.
	 */
	public PlayerState state;

	public Timer progressTimer;
	public TimerTask progressTask;

	public Timer segmentTimer;
	public TimerTask segmentTask;

	public ProgressListener progressListener;
	public PreparedListener preparedListener;

	/**
	 * Set by startSegment or playFromMarker. SegmentTask pauses only when the ending marker equals
	 * it (by timeMs), then clears it.
	 */
	public Marker currentMarker;
	/**
	 * Chooses which timer task startPlayback and pausePlayback drive; stopProgressTask and a
	 * failed startSegment reset it to false.
	 */
	public Boolean segmentMode = false;

	public boolean segmentTaskRunning = false;
	public boolean progressTaskRunning = false;

	public SparseArray<Marker> markers;
	/**
	 * Index of the marker whose segment is current; SegmentTask advances it by at most one per
	 * tick.
	 */
	public int segmentIndex = 0;
	public boolean inSegment;

	/**
	 * markers is assigned last, so an exception from initPlayer leaves it null, and SegmentTask
	 * then returns early.
	 */
	public AudioPlayer(String queryId, SparseArray<Marker> markers) {
		try {
			initPlayer();
			loadSource(queryId);
			this.markers = markers;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ProgressListener getProgressListener(AudioPlayer audioPlayer) {
		return audioPlayer.progressListener;
	}

	public static int getPosition(AudioPlayer audioPlayer) {
		return audioPlayer.getCurrentPosition();
	}

	/**
	 * reset returns the player to idle so a new data source can be set. prepareAsync returns at
	 * once, and onPrepared sets PREPARED later.
	 */
	public void loadSource(String path) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
			state = PlayerState.PREPARING;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 after release, so timer ticks that run late still get a number.
	 */
	public final int getCurrentPosition() {
		return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
	}

	/**
	 * The cancelled Timer is set to null because a cancelled Timer cannot schedule again;
	 * startSegmentTask then creates a new one.
	 */
	public void stopSegmentTask() {
		if (segmentTaskRunning) {
			segmentTaskRunning = false;
			if (segmentTask != null) {
				segmentTask.cancel();
				segmentTask = null;
				segmentTimer.cancel();
				segmentTimer = null;
			}
		}
	}

	public void startSegmentTask() {
		if (segmentTaskRunning) {
			return;
		}
		if (segmentTimer == null) {
			segmentTimer = new Timer();
		}
		segmentTask = new SegmentTask();
		// Runs about 30 times a second (1000 / 33), on the Timer's background thread.
		segmentTimer.schedule(segmentTask, 33, 33);
		segmentTaskRunning = true;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		state = PlayerState.ERROR;
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		state = PlayerState.PREPARED;
		if (preparedListener != null) {
			preparedListener.onPrepared2(mp);
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		startPlayback();
	}

	public void startProgressTask() {
		if (progressTaskRunning) {
			return;
		}
		if (progressTimer == null) {
			progressTimer = new Timer();
		}
		progressTask = new ProgressTask();
		progressTimer.schedule(progressTask, 33, 33);
		progressTaskRunning = true;
	}

	public void initPlayer() {
		if (mediaPlayer != null) {
			return;
		}
		// Listeners are registered before any prepare or seek so that their callbacks reach this
		// instance.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setVolume(10, 10);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnErrorListener(this);
		state = PlayerState.INVALID;
	}

	/**
	 * Stops both timers and frees the MediaPlayer. The instance is not used afterwards.
	 */
	public void release() {
		stopSegmentTask();
		stopProgressTask();
		// Setting the field to null turns later seekTo, startPlayback and pausePlayback into
		// no-ops.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * True only in PREPARED, PLAYING, SEEK_TO_ING or PAUSE.
	 */
	public boolean isPlayable() {
		return (state != null && state != PlayerState.INVALID
				&& state != PlayerState.ERROR && state != PlayerState.PREPARING);
	}

	public void startSegment(int paragraphIndex) {
		try {
			if (isPlayable()) {
				// A missing key yields null, so the next line throws; the catch then clears
				// segmentMode. segmentIndex is left unchanged.
				currentMarker = markers.get(paragraphIndex);
				segmentMode = true;
				seekTo(currentMarker.timeMs);
			}
		} catch (Exception e) {
			e.printStackTrace();
			segmentMode = false;
		}
	}

	// --------------------- interface region ---------------------------------

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public interface ProgressListener {
		/**
		 * Receives the position in milliseconds on the timer thread.
		 */
		public void onProgress(int progress);
	}

	public void setPreparedListener(PreparedListener preparedListener) {
		this.preparedListener = preparedListener;
	}

	public interface PreparedListener {
		public void onPrepared2(MediaPlayer mediaPlayer);
	}

	public class ProgressTask extends TimerTask {
		@Override
		public synchronized void run() {
			int mCurrentPosition = AudioPlayer.getPosition(AudioPlayer.this);
			if (AudioPlayer.getProgressListener(AudioPlayer.this) != null) {
				AudioPlayer.getProgressListener(AudioPlayer.this).onProgress(
						mCurrentPosition);
			}
		}
	}

	public class SegmentTask extends TimerTask {
		@Override
		public synchronized void run() {
			// With no markers there is nothing to track, so the tick does nothing.
			if (markers == null || markers.size() <= 0)
				return;
			int currentPosition = getPosition(AudioPlayer.this);
			// 先判断是否还在要听的片段里
			if (inSegment && segmentIndex <= markers.size()) {
				Marker segmentEndMarker = markers.get(segmentIndex);
				// Example: percent 5000 at position 5010 ends the segment; a percent of 100 or
				// less never ends one.
				if (segmentEndMarker != null && segmentEndMarker.percent>100) {
					if (segmentEndMarker.percent <= currentPosition) {
						// 片段听完了，暂停播放
						inSegment = false; // 结束此段播放
						Log.e("Kkkkk", "Para("+segmentIndex+") End ...");
						if (segmentEndMarker.equals(currentMarker)) {
							pausePlayback();
							currentMarker = null;
						}
						// Returning here keeps one tick from both ending a segment and entering
						// the next one.
						return;
					}
				}
			}

			// 再判断是否应进入下一片段 ，每次只涉及一个segement
			int nextSegmentIndex = segmentIndex + 1;
			if (nextSegmentIndex <= markers.size()) {
				Marker nextStartMarker = markers.get(nextSegmentIndex);
				// Example: segmentIndex 2, marker 3 at 12000 ms, position 12040, so segmentIndex
				// becomes 3 and inSegment becomes true.
				if (nextStartMarker != null
						&& nextStartMarker.timeMs <= currentPosition) {
					segmentIndex = nextSegmentIndex;
					inSegment = true;
					Log.e("Kkkkk", "Para("+segmentIndex+") Start ...");
				}
			}
		}
	}

	public void playFromMarker(int paragraphIndex) {
		try {
			if (isPlayable()) {
				currentMarker = markers.get(paragraphIndex);
				// Setting the index one below the target makes the first tick after the seek enter
				// the target marker's segment.
				segmentIndex = paragraphIndex - 1;
				inSegment = false;
				seekTo(currentMarker.timeMs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void seekTo(int msec) {
		if (mediaPlayer == null) {
			return;
		}
		// Pausing first stops the active timer task, and onSeekComplete starts it again.
		if (mediaPlayer.isPlaying()) {
			pausePlayback();
		}
		mediaPlayer.seekTo(msec);
		state = PlayerState.SEEK_TO_ING;
	}

	public void stopProgressTask() {
		if (progressTaskRunning) {
			progressTaskRunning = false;
			// Clearing segmentMode here means the next startPlayback starts the segment task, not
			// the progress task.
			segmentMode = false;
			if (progressTask != null) {
				progressTask.cancel();
				progressTask = null;
				progressTimer.cancel();
				progressTimer = null;
			}
		}
	}

	public void startPlayback() {
		if (mediaPlayer == null) {
			return;
		}
		// Runs from PREPARED, PAUSE or SEEK_TO_ING, and a second call while playing does nothing.
		if (state != PlayerState.PLAYING && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
			state = PlayerState.PLAYING;

			if (segmentMode) {
				startProgressTask();
			} else {
				startSegmentTask();
			}
		}
	}

	public void pausePlayback() {
		// The task to stop is chosen by segmentMode, matching the one startPlayback started.
		if (mediaPlayer != null && state != PlayerState.PAUSE) {
			if (segmentMode) {
				stopProgressTask();
			} else {
				stopSegmentTask();
			}
			mediaPlayer.pause();
			state = PlayerState.PAUSE;
		}
	}

}
