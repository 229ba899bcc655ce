/*
 * Plain holder for a tag's text, background and stroke colors in the pressed and unpressed states,
 * each stored as a color int. FlowLayoutUtil either fills one with defaults or takes one from the
 * caller, and reads the text and background pairs when it paints tags. Any color that is never set
 * stays 0.
 */
package com.evreto.widget.view.flowlayout;

/**
 * 在FlowLayout中的Tag用到的资源<br>
 * 1、Tag的文字未按下时的颜色；<br>
 * 2、Tag的文字按下时的颜色；<br>
 * 3、Tag的背景未按下时的颜色；<br>
 * 4、Tag的背景按下时的颜色；<br>
 * 5、Tag的背景边未按下时的颜色；<br>
 * 6、Tag的背景边按下时的颜色；<br>
 *<br>
 *<br>
 * 以上属性新增或者减少可对该对象进行添加或减少<br>
 */
public class TagRecourse
{
	// 文字
	private int colorTxtUnPressed; // Tag的文字未按下时的颜色
	private int colorTxtPressed; // Tag的文字按下时的颜色
	
	// 背景
	private int colorUnPressed; // 背景未按下时的颜色
	private int colorPressed; // 背景按下时的颜色
	
	// 边
	private int strokeColorUnPressed; // 背景边未按下时的颜色
	private int strokeColorPressed; // 背景边按下时的颜色
	
	
	/**
	 * Getters and setters only store and return the value; nothing is validated.
	 */
	public int getColorTxtUnPressed() {
		return colorTxtUnPressed;
	}
	public void setColorTxtUnPressed(int colorTxtUnPressed) {
		this.colorTxtUnPressed = colorTxtUnPressed;
	}
	public int getColorTxtPressed() {
		return colorTxtPressed;
	}
	public void setColorTxtPressed(int colorTxtPressed) {
		this.colorTxtPressed = colorTxtPressed;
	}
	public int getColorUnPressed() {
		return colorUnPressed;
	}
	public void setColorUnPressed(int colorUnPressed) {
		this.colorUnPressed = colorUnPressed;
	}
	public int getColorPressed() {
		return colorPressed;
	}
	public void setColorPressed(int colorPressed) {
		this.colorPressed = colorPressed;
	}
	public int getStrokeColorUnPressed() {
		return strokeColorUnPressed;
	}
	public void setStrokeColorUnPressed(int strokeColorUnPressed) {
		this.strokeColorUnPressed = strokeColorUnPressed;
	}
	public int getStrokeColorPressed() {
		return strokeColorPressed;
	}
	public void setStrokeColorPressed(int strokeColorPressed) {
		this.strokeColorPressed = strokeColorPressed;
	}
}
