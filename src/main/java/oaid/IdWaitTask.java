package oaid;

import android.os.AsyncTask;

/**
 * Polls isLimited off the main thread.
 */
public class IdWaitTask extends AsyncTask<Void, Void, Boolean> {
    public IdCallback callback;
    public IdInterface idInterface;

    public IdWaitTask(IdInterface id, IdCallback callback) {
        this.idInterface = id;
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        // With no interface this reports onFailed and returns false.
        if (idInterface == null) {
            if (callback != null) callback.onFailed();
            return false;
        }

        // The counter survives interrupts, so the total stays capped at about 30 polls, roughly
        // 300 ms.
        int forever = 0;

        boolean isLimit = false;

        // Poll the service up to 30 times, 10 ms apart; an interrupt resumes polling.
        while (true) {
            try {
                do {
                    isLimit = idInterface.isLimited();
                    if (isLimit) {
                        break;
                    }
                    Thread.sleep(10);
                } while (++forever < 30);
                break;
            } catch (InterruptedException e) {
            }
        }

        // Runs on the background thread, whether or not a limit was seen, so the caller always
        // gets an answer.
        if (callback != null)
            callback.onResult(isLimit);

        return isLimit;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }
}
