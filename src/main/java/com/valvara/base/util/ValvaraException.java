package com.valvara.base.util;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * Default Exception of the application. When handled, the message is printed
 * and rethrown as a RuntimeException. If parent exception is not null, its
 * message is appended to exception message. As an uncaught exception handler
 * it writes a crash report file and ends the process.
 */

@SuppressWarnings("all")
public class ValvaraException extends Exception implements
		Thread.UncaughtExceptionHandler, Constants {
	private static final long serialVersionUID = 4140725865690873158L;
	private Throwable parentException;
	String message;
	private Context context;
	/**
	 * This constructor is for use as an uncaught exception handler. message stays null here, and
	 * the context is what uncaughtException uses.
	 */
	public ValvaraException(Context context) {
		this.context=context;
	}
	public ValvaraException(String msg) {
		super(msg);
		this.message = msg;
	}

	public ValvaraException(String msg, Throwable parentException) {
		super(msg);
		this.message = msg;
		this.parentException = parentException;
	}

	/**
	 * The context is not used. This always throws a RuntimeException that wraps this exception,
	 * and the parent's message is appended to message first.
	 */
	public void handleMe(Context context) {
		if (parentException != null) {

			// Appended with no separator. A message that started null becomes "null" plus the
			// text.
			message += parentException.getMessage();

		}
		System.out.println("ValvaraException occured with Message: " + message
				+ ", Parent Exception: " + parentException);
		throw new RuntimeException(message, this);
	}

	public void handleMe(String moreDetails) {
		message += moreDetails;
		if (parentException != null) {

			message += parentException.getMessage();
		}
		System.out.println("ValvaraException occured with Message: " + message
				+ ", Parent Exception: " + parentException);
		throw new RuntimeException(message, this);
	}

	public void appendToMessage(String appendToMessage) {
		// Updates only the field. getMessage() still returns the text given to the constructor.
		this.message += appendToMessage;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		StringBuffer reportBuilder = new StringBuffer();
		reportBuilder
				.append("Crash Report collected on : " + new Date().toString());

		reportBuilder.append("\n\nInformation : \n==============\n\n");
		reportBuilder.append(UIUtils.getDeviceDetails(context));


		reportBuilder.append("\n\nStack : \n======= \n");
		final StringWriter result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		e.printStackTrace(printWriter);
		reportBuilder.append(result.toString());
		Throwable cause = e.getCause();
		if (cause != null) {
			reportBuilder.append("\nCause : \n======= \n");
		}
		// Append the stack traces of all nested causes
		while (cause != null) {
			// printWriter writes into one StringWriter, so it is emptied first to append only
			// this cause's trace.
			result.getBuffer().setLength(0);
			cause.printStackTrace(printWriter);
			reportBuilder.append(result.toString());
			cause = cause.getCause();
		}
		printWriter.close();
		reportBuilder.append("\n****  End of Crash Report  ***");
		try {
			Log.d("ValvaraException"," Writing Crash File with content "+reportBuilder.toString());
			Utils.saveCrashFile(reportBuilder.toString(), context);
		} catch (ValvaraException e1) {
			e1.printStackTrace();
		}
		// killProcess normally ends the process, so System.exit(10) runs only if it returns.
		Process.killProcess(Process.myPid());
		System.exit(10);

	}
}
