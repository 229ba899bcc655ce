package com.evreto.widget.view.flowlayout;

/**
 * One tag of FlowLayoutUtil: tag_id is its index in the tag list.
 */
public class Tag
{
	private int tag_id;
	private String title;
	private boolean checked;
	
	public int getTag_id()
	{
		return tag_id;
	}
	
	public void setTag_id(int tag_id)
	{
		this.tag_id = tag_id;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public boolean isChecked()
	{
		return checked;
	}
	
	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}
}
