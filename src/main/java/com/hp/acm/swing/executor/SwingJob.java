package com.hp.acm.swing.executor;

import com.hp.acm.swing.utils.ACMSwingUtils;
import com.hp.acm.swing.utils.TextManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

import javax.swing.JRootPane;
import javax.swing.SwingWorker;

/**
 * this class is a generic wrapper for swing worker
 * it exposes only events->on job started/done in the app a vent dispatched event thread 
 *              					->job failed, canceled, background done, is updated in the an event dispatched event thread
 */
public abstract class SwingJob<T, V> {
	/** key prefix for the TextManager text */
	private static String TXT_KEY_STATUS_PREFIX = "acm.executor.job.state.";
	
	/**
	 * The default is 1000 ms; a missing or non-numeric property keeps that default.
	 */
	public int getInitialDelay() {
		int delay = 1000;
		String delayStr = System.getProperty(ACMSwingUtils.BLOCKING_WAIT_DELAY);
		if (delayStr != null) {
			try {
				delay = Integer.parseInt(delayStr);
			} catch (Exception e) {
			}
		}
		return delay;
	}

	public boolean getAnimated() {
		boolean animated = true;
		String val = System.getProperty(ACMSwingUtils.ANIMATED_UI_KEY);
		if (val != null) {
			try {
				// Any value other than "true", ignoring case, yields false.
				animated = Boolean.parseBoolean(val);		
			} catch (Exception e) {
				animated = true;
			}
		}
		return animated;
	}
	
	public static enum JobState {
		PENDING, STARTED, DONE, CANCELED;
		@Override
		public String toString() {
			// The text key is the prefix plus the constant name, e.g.
			// "acm.executor.job.state.DONE".
			return TextManager.getInstance().getText(TXT_KEY_STATUS_PREFIX + super.toString());
		}
	}
	
	public enum BlockingMode { 
		/** behaves like a modal dialog */
		ALL,
		/** the section is disabled when not the job is running on it */
		SECTION,
		/** Nothing is disabled */
		NONE }
	
	/**
	 * Listeners are fired from the worker thread (background done, failed) as well as the event
	 * thread (started, done), and from whichever thread calls cancel; each firing goes over a
	 * snapshot, so a listener may be added or removed meanwhile.
	 */
	private List<JobListener<T, V>> _listeners = new CopyOnWriteArrayList<JobListener<T, V>>();
	public Date jobStartTime;
	public Date jobEndTime;
	private JobExecutor executor;
	private SwingJobWorker worker;
	private BlockingMode blockingMode = BlockingMode.ALL;
	private JRootPane rootPane;
	private boolean executeDone = true;
	
	JRootPane getRootPane() {
		return rootPane;
	}

	void setRootPane(JRootPane rootPane) {
		this.rootPane = rootPane;
	}

	/** do the job in the back ground*/
	public abstract T doInBackground() throws Exception;
	
	/**update ui component if necessary */
	protected void done(){	}
	
	/**just a proxy to the worker in case 
	 * of a need to override (blocking type) */
	protected T get() throws ExecutionException, InterruptedException{
		// Before execute has been called there is no worker, and this returns null.
		if(worker !=null){
			return worker.get();
		}
		return null;
	}
	
	/**the name of the job*/
	public abstract String getJobName();
	
	/**the description of the job*/
	public abstract String getJobDescription();
	
	/**this property is used to let the UI control all the the flow 
	 * @return the executeDone */
	public final boolean isExecuteDone() {
		return executeDone;
	}

	/**this property is used to let the UI control all the the flow 
	 * @param executeDone the executeDone*/
	public final void setExecuteDone(boolean executeDone) {
		this.executeDone = executeDone;
	}
	
	/**returns true if this job can be canceled*/
	public boolean isCancelable() {
		JobState jobState = getJobState();
		// DONE and CANCELED jobs are never cancelable; by default only PENDING ones are.
		return (jobState == JobState.PENDING && isCancelableOnPending()) 
			|| (jobState == JobState.STARTED && isCancelableOnExecute());
	}

	/** returns true if this job is canceld */
	public final boolean isCancelled(){
		// Requires execute to have been called first, since worker is set only there.
		return worker.isCancelled();
	}
	
	/** use it to update the ui when the job execute*/
	protected final void publish(V... v){
		// Requires a running worker; chunks reach process on the event thread, possibly several
		// merged into one call.
		worker.doPublish(v);
	}
	
	/**update the ui component for the publish stuff*/
	protected void process(V... v) {
	}
	
	/**execute the job with the default executor(SwingWorker)*/
	public final void execute(){
		// Each execute makes a new worker and replaces the old one, so state, get and cancel refer
		// to the latest run only.
		worker = new SwingJobWorker();
		worker.execute();
	}	
	
	/**execute the job with executor
	 * @param executor the executor to execute the job
	 */
	public final void execute(ExecutorService executor){
		worker = new SwingJobWorker();
		executor.execute(worker);
	}
	
	void setExecutor(JobExecutor executor){
		this.executor = executor;
	}
	
	/**cancel this job*/
	public final boolean cancel(boolean mayInterruptIfRunning){
		boolean result = false;
		if (isCancelable()) {
			if (worker != null) {
				// The canceled event fires only if the worker accepted the cancel, and it fires on
				// the calling thread.
				result = worker.cancel(mayInterruptIfRunning);
				if (result) {
					fireJobCanceled();
				}
			}
		}
		return result;
	}
	
	/**return the state of the job*/
	public JobState getJobState(){
		JobState result;
		if(worker != null) {
			// A cancelled SwingWorker also reaches the DONE state, so cancellation is checked
			// first to report CANCELED rather than DONE.
			if (worker.isCancelled()) {
				result = JobState.CANCELED;
			} else {
				switch(worker.getState()){
					case STARTED:
						result =  JobState.STARTED;
						break;
					case DONE:
						result = JobState.DONE;
						break;
					case PENDING:
					default:
						result = JobState.PENDING;
						break;
				}		
			}
		} else {
			result = JobState.PENDING;
		}
		return result;
		
	}

	public Date getJobStartTime(){
		return jobStartTime;
	}
	
	public Date getJobEndTime(){
		return jobEndTime;
	}
	
	/**set state message for the status bar*/
	protected void setStateMessage(String text){
		if(executor != null){
			executor.setStateMessage(this, text);
		}
	}
	
	/**set the progress for the progress bar*/
	protected void setProgress(int minimum, int maximum, int value){
		if(executor != null){
			executor.setProgress(this, minimum, maximum, value);
		}
	}

	/** indicate if the think backgrow takes longer we show them a wait message */
	public boolean isShowWaitMessage(){
		return false;
	}
	
	private class SwingJobHandler implements PropertyChangeListener {

		private SwingWorker worker;

		public SwingJobHandler(SwingWorker worker) {
			this.worker = worker;
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// fire even on the dispatch event queue
			if (evt.getPropertyName().equals("state")) {
				// SwingWorker delivers "state" changes on the event dispatch thread, so these
				// listener calls run there.
				SwingWorker.StateValue value = (SwingWorker.StateValue) evt.getNewValue();
				switch(value){
					case STARTED:
						// The start time is stamped just before listeners hear STARTED, so they
						// can read it.
						jobStartTime=new Date();
						fireJobStarted();
						break;
					case PENDING:
						break;
					case DONE:
						jobEndTime=new Date();
						fireJobDone();
						break;
					default:
						break;
				}
			}
		}
	}
	
	public BlockingMode getBlockingMode() {
		return blockingMode;
	}

	public void setBlockingMode(BlockingMode blockingMode) {
		this.blockingMode = blockingMode;
	}

	// the internal worker extends from swing worker and has the ability to
	// publish in an event thread and to fire the different ui event on the job
	// listener
	private class SwingJobWorker extends SwingWorker<T, V> {
		private volatile V[] noChunks;
		
		public SwingJobWorker() {
			// The handler is registered in the constructor, before execute, so the STARTED
			// transition cannot be missed.
			addPropertyChangeListener(new SwingJobHandler(this));
		}

		// will this ui sync in an event thread
		protected void doPublish(V... v) {
			// SwingWorker.publish is protected final; this exposes it to the enclosing job.
			noChunks = Arrays.copyOf(v, 0);
			publish(v);
		}

		// SwingWorker hands the chunks over as a list; the job gets them as an array of the published type
		protected void process(List<V> v) {
			SwingJob.this.process(v.toArray(noChunks));
		}

		@Override
		protected T doInBackground() throws Exception {
			T result = null;
			try {
				result = SwingJob.this.doInBackground();
				// send the background done event if it wasn't cancelled
				if (!isCancelled()) {
					fireJobBackgroundDone();
				}
				return result;
			} catch (Exception e) {
				fireJobFailed(e);
				throw e;
			} catch (Throwable e1) {
				// Errors and other non-Exception throwables are wrapped so listeners get an
				// Exception; get then throws ExecutionException around the wrapper.
				SwingJob.this.fireJobFailed(new Exception(e1));
				throw new Exception(e1);
			}
		}

		@Override
		protected void done() {
			//i let the UI control the way the job is ended
			if(executeDone){
				SwingJob.this.done();	
			}			
		}
	}

	/** if the job is cancelable on step pending 
	 * <br>default  true 
	 * */
	public boolean isCancelableOnPending() {
		return true;
	}

	/** if the job is cancelbale on execute if it support it more -kill event-
	 * <br> default false 
	 * */
	public boolean isCancelableOnExecute() {
		return false; 
	}

	private void fireJobBackgroundDone() {
		for (JobListener<T, V> listener : _listeners) {
			listener.jobBackgroundDone(this);
		}
	}
	
	private void fireJobDone() {
		for (JobListener<T, V> listener : _listeners) {
			listener.jobDone(this);
		}
	}
	
	private void fireJobCanceled() {
		for (JobListener<T, V> listener : _listeners) {
			listener.jobCancelled(this);
		}
	}
	
	private void fireJobFailed(Exception e) {
		for (JobListener<T, V> listener : _listeners) {
			listener.jobFailed(this, e);
		}
	}
	
	private void fireJobStarted() {
		for (JobListener<T, V> listener : _listeners) {
			listener.jobStarted(this);
		}
	}
	
	/** add a listener to the job, use the job listener adapter and override what you need!*/
	public void addJobListener(JobListener<T, V> listener) {
		// Inserting at the head means the most recently added listener is notified first.
		_listeners.add(0, listener);
	}
		
	/** remove a listener to the job, use the job listener adapter and override what you need!*/
	public void removeJobListener(JobListener<T, V> listener) {
		_listeners.remove(listener);
	}
	
}
