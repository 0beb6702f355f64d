/*
 * Static helpers read fixed-size integer fields from a FileInputStream one byte at a time and
 * combine the bytes in big- or little-endian order, chosen by the ExifManager constants. Every
 * method reads all of its two or four bytes before combining them, so the stream advances by the
 * same amount whatever the byte order or type. On IOException the error is printed and 0 is
 * returned. The three-argument getIntValue also reshapes the four-byte value field by tag type
 * code, using getValueList to drop trailing zero bytes for byte-sized types.
 */
package com.lannenix.exifviewer.manager;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExifManagerUtil {
	// 1ショートバイトのリターン
	public static int getShortValue(FileInputStream fis) {
		int value = 0;
		int[] tmpValue = new int[2];
		try {
			// read() returns -1 at end of stream, and the mask turns that into 255, so a short
			// stream yields 0xFF bytes rather than an error.
			tmpValue[0] = fis.read() & 255;
			tmpValue[1] = fis.read() & 255;
			// Big-endian packing: the bytes 0x01,0x02 give 258.
			value = (tmpValue[0] << 8) | tmpValue[1];
		} catch (IOException e) {
			System.out.println(e);
		}
		return value;
	}

	// 1ショートバイト読み込みリターン
	public static int getShortValue(FileInputStream fis, int byteOrder) {
		int value = 0;
		int[] tmpValue = new int[2];
		try {
			tmpValue[0] = fis.read() & 255;
			tmpValue[1] = fis.read() & 255;
			// Any other byteOrder still consumes two bytes but returns 0.
			if (byteOrder == ExifManager.LITTLE_ENDIAN) {
				value = (tmpValue[1] << 8) | tmpValue[0];
			} else if (byteOrder == ExifManager.BIG_ENDIAN) {
				value = (tmpValue[0] << 8) | tmpValue[1];
			}
		} catch (IOException e) {
			System.out.println(e);
		}
		return value;
	}

	// 1イントバイト読み込みリターン
	public static int getIntValue(FileInputStream fis) {
		int value = 0;
		int[] tmpValue = new int[4];
		try {
			tmpValue[0] = fis.read() & 255;
			tmpValue[1] = fis.read() & 255;
			tmpValue[2] = fis.read() & 255;
			tmpValue[3] = fis.read() & 255;
			// A first byte of 0x80 or more sets the sign bit, so the bytes 0xFF,0xFF,0xFF,0xFE
			// give -2.
			value = (tmpValue[0] << 24) | (tmpValue[1] << 16) | (tmpValue[2] << 8) | tmpValue[3];
		} catch (IOException e) {
			System.out.println(e);
		}
		return value;
	}

	// 1イントバイト読み込みリターン
	public static int getIntValue(FileInputStream fis, int byteOrder) {
		int value = 0;
		int[] tmpValue = new int[4];
		try {
			tmpValue[0] = fis.read() & 255;
			tmpValue[1] = fis.read() & 255;
			tmpValue[2] = fis.read() & 255;
			tmpValue[3] = fis.read() & 255;
			switch (byteOrder) {
			case ExifManager.BIG_ENDIAN:
				value = (tmpValue[0] << 24) | (tmpValue[1] << 16) | (tmpValue[2] << 8) | tmpValue[3];
				break;
			case ExifManager.LITTLE_ENDIAN:
				value = (tmpValue[3] << 24) | (tmpValue[2] << 16) | (tmpValue[1] << 8) | tmpValue[0];
				break;
			// An unrecognised byteOrder leaves value at 0 after the four bytes have been consumed.
			default:
				break;
			}
		} catch (IOException e) {
			System.out.println(e);
		}
		return value;
	}

	// タイプを元に読み込んだ値をリターン
	public static int getIntValue(FileInputStream fis, int type, int byteOrder) {
		int value = 0;
		int[] tmpValue = new int[4];
		List<Integer> listValue;
		try {
			tmpValue[0] = fis.read() & 255;
			tmpValue[1] = fis.read() & 255;
			tmpValue[2] = fis.read() & 255;
			tmpValue[3] = fis.read() & 255;

			switch (type) {
			case 1: // BYTE
			case 2: // ASCII
			case 6: // SBYTE
			case 7: // UNDEFINED
				switch (byteOrder) {
				case ExifManager.BIG_ENDIAN:
					// Trailing zero bytes are dropped before packing, so {0x41,0x42,0x00,0x00}
					// gives 0x4142 (16706) instead of 0x41420000, and four zero bytes give 0.
					listValue = getValueList(tmpValue);
					for (int index = 0; index < listValue.size(); index++) {
						value = (value << 8) | listValue.get(index);
					}
					break;
				case ExifManager.LITTLE_ENDIAN:
					value = (tmpValue[3] << 24) | (tmpValue[2] << 16) | (tmpValue[1] << 8) | tmpValue[0];
					break;
				default:
					break;
				}
				break;
			case 3: // SHORT
			case 8: // SSHORT
				switch (byteOrder) {
				case ExifManager.BIG_ENDIAN:
					// The first SHORT goes to the low half as in little endian, so {0x04,0x00,0x00,0x00}
					// is 1024 and a pair keeps its order.
					value = (tmpValue[2] << 24) | (tmpValue[3] << 16) | (tmpValue[0] << 8) | tmpValue[1];
					break;
				case ExifManager.LITTLE_ENDIAN:
					value = (tmpValue[3] << 24) | (tmpValue[2] << 16) | (tmpValue[1] << 8) | tmpValue[0];
					break;
				default:
					break;
				}
				break;
			case 4: // LONG
			case 9: // SLONG
			case 11: // FLOAT
				switch (byteOrder) {
				case ExifManager.BIG_ENDIAN:
					value = (tmpValue[0] << 24) | (tmpValue[1] << 16) | (tmpValue[2] << 8) | tmpValue[3];
					break;
				case ExifManager.LITTLE_ENDIAN:
					value = (tmpValue[3] << 24) | (tmpValue[2] << 16) | (tmpValue[1] << 8) | tmpValue[0];
					break;
				default:
					break;
				}
				break;
			// Other type codes, such as 5 or 10, still consume four bytes but return 0.
			default:
				break;
			}
		} catch (IOException e) {
			System.out.println(e);
		}
		return value;
	}

	// 最後からの0出なかったものをリターンするリスト
	private static List<Integer> getValueList(int[] ary) {
		List<Integer> listValue = new ArrayList<Integer>();
		boolean isThrow = false;
		for (int index = (ary.length -1); index >= 0; index--) {
			if (isThrow || ary[index] != 0) {
				isThrow = true;
				listValue.add(ary[index]);
			}

		}

		Collections.reverse(listValue);
		return listValue;
	}
}
