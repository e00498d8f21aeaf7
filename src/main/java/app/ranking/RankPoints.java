/*
 * Holds an int array, stored as passed without copying, and returns its entries at indices 0 to 3.
 */
package app.ranking;

public class RankPoints
{
	private final int[] points;
	
	public RankPoints(int[] points)
	{
		this.points = points;
	}
	
	public int getFirst()
	{
		return points[0];
	}
	
	public int getFourth()
	{
		return points[3];
	}
	
	public int getSecond()
	{
		return points[1];
	}
	
	public int getThird()
	{
		return points[2];
	}
}
