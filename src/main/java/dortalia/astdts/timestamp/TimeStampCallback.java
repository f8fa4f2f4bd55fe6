/*
 * Receives notify calls carrying a task id and a registry, both as plain Objects.
 */
package dortalia.astdts.timestamp;

public class TimeStampCallback
{
	public TimeStampCallback()
	{
	}

	public void notify(Object taskid, Object registry)
	{
	}
}
