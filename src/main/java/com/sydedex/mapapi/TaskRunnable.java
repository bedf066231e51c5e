package com.sydedex.mapapi;

final class TaskRunnable implements Runnable {
	private RepeatTask task;

	TaskRunnable(RepeatTask pTask) {
		task = pTask;
	}
	
	@Override
	public final void run() {
		//Update elapsed duration
		task.elapsed += task.interval;

		//Has timed out?
		if (task.duration != -1 && task.elapsed > task.duration) {
			// A duration of -1 means the task runs until stop() is called.
			task.running = false;
		}

		if (!task.isRunning()) {
			//Removes callbacks of this runnable
			task.handler.removeCallbacks(this);
			// start() makes a new handler before the next post.
			task.handler = null;
			task.onStop();
		} else {
			//刷新界面,保证流畅
			if(!GlobalStore.isRunning()){
				// No map page runs: the task ends, and onStop runs as at its end.
				task.stop();
				return;
			}
			long tickStart = System.currentTimeMillis();
			// The next tick is queued before onTick runs.
			task.post();
			task.onTick();

			// 如果两次刷新之间的时间大于 时间间隔 则直接  继续画图,否则进行等待
			long tickEnd = System.currentTimeMillis();
			// This sleeps on the handler thread for the rest of the interval, for example interval
			// 50 with 20 ms of work → 30 ms.
			if (tickEnd - tickStart < task.interval) {
				try {
					Thread.sleep(task.interval - (tickEnd - tickStart));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
