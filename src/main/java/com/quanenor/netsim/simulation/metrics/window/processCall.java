/*
 * Wraps two native methods from ChildProcess.dll, loaded from the application path when the class
 * is first initialized. One starts a child process from a file name and a show mode; the other
 * closes all children.
 */
package com.quanenor.netsim.simulation.metrics.window;

import java.io.File;

public class processCall 
{
	static
	{
		System.load(MetricsWindow.szApplicationPath + File.separator + "ChildProcess.dll");
	}
	
	public native int CreateChildProcess(String Filename,int Showmode);
	public native int CloseAllChild();

	public void myprocess(String Filename, int showMode)
	{
		try 
		{
			System.out.println(Filename);
			// The native status code that is returned is ignored.
			CreateChildProcess(Filename,showMode);
			System.out.println("Got it");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public void killChild()
	{
		try 
		{
			CloseAllChild();
			System.out.println("Got it");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
