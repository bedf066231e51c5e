/*
 * Holds a user's name, token, score and remaining count in public fields with accessors. addScore
 * and subScore change the score in place with plain int arithmetic, with no bound or overflow
 * check.
 */
package at.com.evvaria.core;

public class RUserInfo 
{
	public String	    m_strUserName	= new String("");
	public int		    m_nScore		= 0;
	public int			m_nLeftCount	= 0;
	public String	    m_strToken		= new String("");
	
	
	public String getUserName()
	{
		return m_strUserName;
	}
	public void setUserName(String strUserName)
	{
		m_strUserName = strUserName;
	}
	public String getToken()
	{
		return m_strToken;
	}
	public void setToken(String strToken)
	{
		m_strToken = strToken;
	}
	public int getScore()
	{
		return m_nScore;
	}
	public void setScore(int score)
	{
		m_nScore = score;
	}
	public void subScore(int score)
	{
		m_nScore -= score;
	}
	public void addScore(int score)
	{
		m_nScore += score;
	}
	public int getLeftCount()
	{
		return m_nLeftCount;
	}
	public void setLeftCount(int nLeftCount)
	{
		m_nLeftCount = nLeftCount;
	}
}
