/*
 * Watches an EditText and regroups its text as 3, 4 and the remaining characters separated by
 * spaces, so 12345678901 becomes 123 4567 8901, and reports every new length to the listener.
 * beforeTextChanged counts the existing spaces, and onTextChanged records the length and decides
 * whether to format. afterTextChanged then strips and reinserts the spaces, replaces the text, and
 * moves the cursor past any added spaces.
 */
package ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

/**
 * 输入监听器 - 保留空格实现方案
 */
public class SpacingTextWatcher implements TextWatcher {

	/**
	 * 是否是删除状态
	 */
	public boolean isDeleting = false;
	/**
	 * 改变时长度
	 */
	public int previousLength;
	/**
	 * 输入之前的总长度
	 */
	public int beforeLength = 0;

	public boolean shouldFormat = true;

	public int currentLength = 0;
	public int spaceCountBefore = 0;
	public int addedSpaces = 0;

	public EditText editText;

	public OnLengthChangedListener listener;

	public SpacingTextWatcher(EditText editText,OnLengthChangedListener listener) {
		this.editText = editText;
		this.listener = listener;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (shouldFormat) {
			// A negative change from the previous length marks a deletion, which later moves the
			// cursor back rather than forward over a space.
			int index = currentLength  - previousLength;
			if(index < 0){
				isDeleting = true;
			} else {
				isDeleting = false;
			}
			previousLength = currentLength;

			// 获取光标位置
			int currentCursor = editText.getSelectionEnd();
			// 移除所有空格
			String content = editable.toString().replaceAll(" ", "");
			Log.i("testz","content:" + content);
			StringBuffer sb = new StringBuffer(content);// 创建StringBuffer
			int sbindex = 1;
			// 重置新增空格格数
			addedSpaces = 0;
			// 循环遍历添加空格
			for (int i = 0; i < content.length(); i++) {
				// Spaces go after the 3rd and 7th characters; sbindex shifts each insert by the
				// spaces already added.
				if (i == 2) {
					sb.insert(i+sbindex, " ");
					sbindex++;
					addedSpaces++;
				} else if (i == 6) {
					sb.insert(i+sbindex, " ");
					sbindex++;
					addedSpaces++;
				}
			}

			Log.i("testz","result content:" + sb.toString());

			String newContent = sb.toString();
			// With exactly 3 or 7 characters the loop leaves a trailing space. For example,
			// 1234567 becomes "123 4567 ", which is trimmed here, and addedSpaces drops from 2 to
			// 1.
			if (newContent.endsWith(" ")) {
				newContent = newContent.substring(0, newContent.length() - 1);
				addedSpaces -= 1;
			}

			// 更新文本 content 为 result
			editable.replace(0, editable.length(), newContent);

			// 计算新插入的空格数
			int newSpaces = addedSpaces - spaceCountBefore;

			// 根据新增空格数调整光标位置
			if (newSpaces > 0) {
				// 如果新增了空格，则光标位置应该增加相应的数目
				currentCursor += newSpaces;
			}

			// 确保光标位置不超出字符串长度
			if (currentCursor > editable.length()) {
				currentCursor = editable.length();
			} else if (currentCursor < 0) {
				currentCursor = 0;
			}

			// 确保光标不会停在空格位置上
			if (currentCursor > 1 && editable.charAt(currentCursor-1) == ' ') {
				// 如果当前光标前的字符是空格，则根据删除或输入操作调整光标位置
				if (isDeleting) {
					currentCursor--; // 如果是删除操作，光标前移一位
				} else {
					currentCursor++; // 如果是输入操作，光标后移一位
				}
			}

			// 设置新的光标位置
			editText.setSelection(currentCursor);

			// Cleared after one pass. onTextChanged sets it again only when the length changed and
			// is over 3 characters.
			shouldFormat = false;
		}
	}


	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		/**
		 * 获取之前字符串的长度
		 */
		beforeLength = charSequence.length();
		Log.e("testz", "------未改变长度: " + beforeLength);
		// Spaces present before the edit; compared after formatting to find how many spaces were
		// added.
		spaceCountBefore = 0;
		for (int j = 0; j < charSequence.toString().length(); j++) {
			if (charSequence.charAt(j) == ' ') spaceCountBefore++;
		}
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		int length = charSequence.length();
		currentLength = length;

		if(listener != null){
			listener.onLengthChanged(currentLength);
		}

		Log.e("testz", "------当前长度: " + currentLength);

		// Text of up to 3 characters, and edits that keep the length such as replacing one
		// character, are left unformatted.
		if(currentLength != beforeLength && length > 3){
			shouldFormat = true;
		}else{
			shouldFormat = false;
		}
	}

	public interface OnLengthChangedListener {
		void onLengthChanged( int length);
	}
}
