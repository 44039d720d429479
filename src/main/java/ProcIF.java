/*
 * Starts an external command and exposes its output and error streams as readers and its input as
 * a writer. When the command cannot be started, empty streams stand in, so readers hit end of
 * input at once and writes go into a buffer nothing reads.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/** 

 外部コマンドの実行．

 */

public class ProcIF
{
	Runtime runtime = Runtime.getRuntime();
	Process proc;
	OutputStream out;
	InputStream in;
	InputStream err;

	ProcIF(String[] command)
	{
		
		try
		{
			proc = runtime.exec(command);
		}
		
		catch (IOException ex)
		{
			System.err.println("cannot find");
			// nothing runs, so nothing answers: the error stream reads as empty at once
			in = err = new ByteArrayInputStream(new byte[0]);
			out = new ByteArrayOutputStream();
			return;
		}
		out = proc.getOutputStream();
		in = proc.getInputStream();
		err = proc.getErrorStream();
	}

	BufferedReader getInput()
	{
		return new BufferedReader(new InputStreamReader(in));
	}

	PrintWriter getOutput()
	{
		// The writer buffers, so text reaches the process only after flush or close.
		return new PrintWriter(new BufferedWriter(new OutputStreamWriter(out)));
	}

	BufferedReader getErr()
	{
		return new BufferedReader(new InputStreamReader(err));
	}

}
