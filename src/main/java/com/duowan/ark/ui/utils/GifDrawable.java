/*
 * Decodes GIF data from an asset, byte array or stream into an AnimationDrawable that holds one
 * BitmapDrawable per image in the file. readHeader parses the signature, logical screen size,
 * background index and optional global color table into GlobalArgs. readContents then walks the
 * block introducers: graphic control extensions fill a LocalArgs that the following readImage uses
 * for delay, transparency and disposal. readImage decodes LZW indices with readPX, draws them onto
 * a copy of a shared full-screen canvas bitmap, and updates that canvas according to the disposal
 * method so later frames are composited on top. Any IOException is logged and the result is null.
 */
package com.duowan.ark.ui.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.duowan.ark.util.KLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable
{
	/**
	 * Size of the LZW code table (12-bit codes); it sizes prefix, suffix and pixelStack in readPX,
	 * and decoding stops adding entries once this many exist.
	 */
	private static final int MaxStackSize = 4096;

	/**
	 * 从assets文件夹读取
	 */
	public static AnimationDrawable createFromAssets(Resources res, String path)
	{
		AnimationDrawable gifAD = null;
		try
		{
			InputStream gifIS = res.getAssets().open(path);
			gifAD = createFromStream(res, gifIS);
			// readStream catches its own IOException, so the stream is still closed after a failed
			// decode; only a failure to open skips this.
			gifIS.close();
		}
		catch (IOException e)
		{
			KLog.error(path, e);
		}
		// Null when the asset cannot be opened, the data is not a GIF, or decoding throws.
		return gifAD;
	}

	/**
	 * 从字节数组读取
	 */
	public static AnimationDrawable createFromByte(Resources res, byte[] gifData)
	{
		return readByte(res, gifData);
	}

	/**
	 * 从流数据读取
	 */
	public static AnimationDrawable createFromStream(Resources res, InputStream gifIS)
	{
		return readStream(res, gifIS);
	}

	/**
	 * 从字节数组创建ByteArrayInputStream再读取
	 */
	@SuppressWarnings("resource")
	private static AnimationDrawable readByte(Resources res, byte[] gifData)
	{
		ByteArrayInputStream gifIS = new ByteArrayInputStream(gifData);
		AnimationDrawable gifAD = readStream(res, gifIS);
		try
		{
			gifIS.close();
		}
		catch (IOException e)
		{
			KLog.error(gifIS, e);
		}
		return gifAD;
	}

	/**
	 * 从流数据读取
	 */
	private static AnimationDrawable readStream(Resources res, InputStream is)
	{
		AnimationDrawable drawable = null;
		if (is != null)
		{
			try
			{
				// A null result means the signature check failed, so no frames are read and null
				// is returned.
				GlobalArgs ga = readHeader(is);
				if ( ga != null )
				{
					drawable = readContents(res, is, ga);
				}
			}
			catch (IOException e)
			{
				KLog.error(is, e);
			}
		}
		return drawable;
	}

	/**
	 * 读取头部数据
	 */
	private static GlobalArgs readHeader(InputStream is) throws IOException
	{
		String id = "";
		// Reads the six-byte signature and version; at end of stream read() returns -1, which
		// becomes char 0xFFFF and fails the prefix check.
		for (int n = 0; n < 6; n++)
		{
			id += (char) is.read();
		}
		if ( !id.startsWith("GIF") ) return null;
		
		GlobalArgs ga = new GlobalArgs();
		ga.size[0] = readShort(is);
		ga.size[1] = readShort(is);
		// Width and height must be positive, and their product must fit in an int because
		// readImage allocates width*height pixel arrays.
		if (ga.size[0] <= 0 || ga.size[1] <= 0 || (long) ga.size[0] * ga.size[1] > Integer.MAX_VALUE)
		{
			throw new IOException("invalid logical screen size");
		}
		// Packed field: bit 7 marks a global color table and the low three bits give its size
		// exponent.
		int flags = is.read();
		boolean hasColorTable = ((flags & 0x80) != 0);// 是否有全局颜色表
		ga.backgroundColorIndex = is.read();
		is.skip(1);// 跳过一个字节
		if (hasColorTable)
		{
			// 读取全局颜色表
			int size = 2 << (flags & 0x07);
			ga.colorTable = readColorTable(is, size);
		}
		return ga;
	}

	/**
	 * 读取颜色表
	 */
	private static int[] readColorTable(InputStream is, int size) throws IOException
	{
		int[] colorTable = new int[size];
		for (int i = 0; i < size; i++)
		{
			int r = is.read() & 0xff;
			int g = is.read() & 0xff;
			int b = is.read() & 0xff;
			// Packs an opaque ARGB value, e.g. r=255, g=0, b=0 gives 0xFFFF0000, so no palette
			// color is ever 0.
			colorTable[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
		}
		return colorTable;
	}

	/**
	 * 读取数据块 包括动画帧数据
	 */
	private static AnimationDrawable readContents(Resources res, InputStream is, GlobalArgs ga) throws IOException
	{
		AnimationDrawable gifAD = new AnimationDrawable();
		// One LocalArgs is reused for all frames and never reset, so a frame without its own
		// control extension inherits the previous frame's delay, transparency and disposal.
		LocalArgs la = new LocalArgs();
		// Carried canvas between frames; a new bitmap starts with every pixel transparent.
		Bitmap initialImage = Bitmap.createBitmap(ga.size[0], ga.size[1], Bitmap.Config.ARGB_4444);
		loop: while (true)
		{
			// 0x00 is skipped, 0x21 starts an extension, 0x2C an image; any other value, including
			// the trailer and -1 at end of stream, ends decoding with the frames gathered so far.
			switch (is.read())
			{
				case 0x00:
					break;
				case 0x21:
					switch (is.read())
					{
						case 0xF9:
							// 读取图形控制扩展块
							readGraphicControlExt(is, la);
							break;
						case 0xFF:
						case 0xFE:
						case 0x01:
						default:
							// 其它跳过一个数据块
							skipBlock(is);
							break;
					}
					break;
				case 0x2C:
					// 读取一帧图片
					readImage(res, is, ga, la, initialImage, gifAD);
					// 跳过一个数据块
					skipBlock(is);
					break;
				default:
					break loop;
			}
		}
		return gifAD;
	}

	/**
	 * 读取图形控制扩展块
	 */
	private static void readGraphicControlExt(InputStream is, LocalArgs la) throws IOException
	{
		// 跳过一个字节
		is.skip(1);
		// 存放压缩打包域
		int flags = is.read();
		// 处理方式
		la.dispose = (flags & 0x1c) >> 2;
		// 是否透明
		la.transparency = (flags & 0x01) != 0;
		// 延迟时间
		la.delay = readShort(is) * 10;
		// 透明色索引值
		la.transparentIndex = is.read();
		// 跳过一个字节
		is.skip(1);
	}

	/**
	 * 读取一帧图片
	 */
	private static void readImage(Resources res, InputStream is, GlobalArgs ga, LocalArgs la, Bitmap initialImage, AnimationDrawable gifAD) throws IOException
	{
		/*
		 * 帧大小 注意：这里的宽高可能跟全局宽高不同
		 */
		int globalWidth = ga.size[0];
		int globalHeight = ga.size[1];
		
		// Each frame draws on its own copy of the canvas; currentColor snapshots the canvas so
		// transparent pixels can be filled from it.
		Bitmap currentImage = Bitmap.createBitmap(initialImage);
		int[] currentColor = new int[globalWidth * globalHeight];
		currentImage.getPixels(currentColor, 0, globalWidth, 0, 0, globalWidth, globalHeight);

		int left = readShort(is);
		int top = readShort(is);
		// 取出此帧画布大小
		int width = readShort(is);
		int height = readShort(is);
		// A frame outside the logical screen throws, which discards the whole animation.
		if (left < 0 || top < 0 || width < 0 || height < 0 || left + width > globalWidth || top + height > globalHeight)
		{
			throw new IOException("frame out of bounds");
		}
		// 存放压缩打包域
		int flags = is.read();
		// 是否有局部颜色表
		boolean hasColorTable = ((flags & 0x80) != 0);
		// 是否隔行扫描
		boolean interlace = ((flags & 0x40) != 0);
		// 取出局部颜色表大小
		// the sorted flag (flags & 0x20) is not used
		// 颜色表大小 nPQ 表示位：1左移(nPQ+1)次幂 that is PQ=(nPQ+1)
		int size = 2 << (flags & 0x07);
		int[] colorTable;
		if (hasColorTable)
		{
			// 读取局部颜色表
			colorTable = readColorTable(is, size);
		}
		else
		{
			// 没有局部颜色表就用全局颜色表
			if (ga.colorTable == null)
			{
				throw new IOException("missing color table");
			}
			// Cloned so marking the transparent entry does not change the global table for later
			// frames.
			colorTable = ga.colorTable.clone();
		}
		// 如果是透明色
		if (la.transparency && la.transparentIndex >= 0 && la.transparentIndex < colorTable.length)
		{
			// Color.TRANSPARENT is 0, which the pixel loop below treats as "keep the previous
			// canvas pixel".
			colorTable[la.transparentIndex] = Color.TRANSPARENT;
		}

		// 读取局部颜色表后立即读取像素
		int index, offx, offy;
		// Indices come back in stream row order, which differs from screen order when interlaced.
		byte[] pixels = readPX(is, width * height);
		int passes = 1;
		int inc = 8;
		int[] diff = new int[width * height];
		offx = 0;
		offy = 0;
		for (int i = 0; i < height; i++)
		{
			int line = i;
			// 如果使用了隔行显示
			if (interlace)
			{
				// Interlaced passes cover rows 0,8,16…, then 4,12…, then 2,6…, then 1,3…; for
				// height 10 the mapping is 0,8,4,2,6,1,3,5,7,9.
				while (offy >= height && passes < 4)
				{
					passes++;
					switch (passes)
					{
						case 2:
							offy = 4;
							break;

						case 3:
							offy = 2;
							inc = 4;
							break;

						case 4:
							offy = 1;
							inc = 2;
							break;
						default:
							break;
					}
				}
				line = offy;
				offy += inc;
			}
			// lineindex reads the i-th decoded row; index writes the screen row `line` inside the
			// frame rectangle.
			int lineindex = i * width;
			index = line * width;
			offx = 0;
			for (int j = 0; j < width; j++)
			{
				int k = (pixels[lineindex + j] & 0xff);
				// Indices beyond the table become 0 and are therefore treated as transparent.
				int rgb = k < colorTable.length ? colorTable[k] : 0;
				// 检测当前像素是否透明像素 如果是透明像素，找到上一帧相同位置的非透明像素填充
				if (rgb == 0)
				{
					// offx equals j, so this picks the previous canvas pixel at the same screen
					// position.
					rgb = currentColor[(top + line) * globalWidth + left + offx];
				}
				diff[index++] = rgb;
				offx++;
			}
		}
		try
		{
			// Only the frame rectangle is written; diff uses the frame width as stride.
			currentImage.setPixels(diff, 0, width, left, top, width, height);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			KLog.error(currentImage, "e:%s|length:%s|width:%s|height:%s", e, diff.length, width, height);
		}
		gifAD.addFrame(new BitmapDrawable(res, currentImage), la.delay);

		
		// Disposal 2 clears the frame rectangle of the carried canvas to the background color, 3
		// leaves the canvas as it was before this frame, and every other value commits this frame
		// into the canvas.
		switch (la.dispose)
		{
			case 2:
				// 恢复到背景色
				int[] transImage = new int[width * height];
				int backgroundColor = (ga.backgroundColorIndex >= 0 && ga.backgroundColorIndex < colorTable.length) ? colorTable[ga.backgroundColorIndex] : Color.TRANSPARENT;
				for (int i = 0; i < width * height; i++)
				{
					transImage[i] = backgroundColor;
				}
				try
				{
					initialImage.setPixels(transImage, 0, width, left, top, width, height);
				}
				catch (ArrayIndexOutOfBoundsException e)
				{
					KLog.error(currentImage, "e:%s|length:%s|width:%s|height:%s", e, diff.length, width, height);
				}
				break;
			case 3:
				// 恢复到之前状态
				break;
			default:
				// 保存当前像像素信息，给下一帧提供暂存的像素信息
				currentImage.getPixels(currentColor, 0, globalWidth, 0, 0, globalWidth, globalHeight);
				initialImage.setPixels(currentColor, 0, globalWidth, 0, 0, globalWidth, globalHeight);
				break;
		}
	}

	/**
	 * 读取像素
	 */
	private static byte[] readPX(InputStream is, int px) throws IOException
	{
		int NullCode = -1;
		byte[] pixels = new byte[px]; // 放每个像素的值
		short[] prefix = new short[MaxStackSize];
		byte[] suffix = new byte[MaxStackSize];
		byte[] pixelStack = new byte[MaxStackSize + 1];

		// 这里是读取前置数据块的第一个byte
		int data_size = is.read(); // Variable length code size
		// Code sizes above 11 would let codes exceed the 4096-entry table.
		if (data_size < 0 || data_size > 11)
		{
			throw new IOException("invalid LZW code size");
		}
		// E.g. data_size 8 gives clear 256, end 257, first free entry 258, a 9-bit initial code
		// size and mask 0x1FF.
		int clear = 1 << data_size;
		int end_of_information = clear + 1;
		int available = clear + 2;
		int old_code = NullCode;
		int code_size = data_size + 1;
		int code_mask = (1 << code_size) - 1;
		for (int code = 0; code < clear; code++)
		{
			prefix[code] = 0;
			suffix[code] = (byte) code;
		}

		// 读取一个数据块
		byte[] block = new byte[1];
		int first = 0;
		int top = 0;
		int pi = 0;
		int bi = 0;
		int datum = 0;
		int bits = 0;
		int count = 0;
		for (int i = 0; i < px;)
		{
			// pixelStack holds the current string in reverse; a new code is decoded only when it
			// is empty.
			if (top == 0)
			{
				if (bits < code_size)
				{
					// Load bytes until there are enough bits for a code.
					if (count == 0)
					{
						// 读取下一个数据块
						block = readBlock(is);
						// 数据块长度
						count = block.length;
						// An empty sub-block (terminator or end of stream) stops decoding; the
						// remaining pixels are zero-filled below.
						if (count <= 0)
						{
							break;
						}
						bi = 0;
					}
					// Bits are accumulated least-significant first, one byte at a time, across
					// sub-block boundaries.
					datum += ((int) block[bi] & 0xff) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}

				// 开始读
				int code = datum & code_mask;
				datum >>= code_size;
				bits -= code_size;
				if ((code > available) || (code == end_of_information)) break;
				if (code == clear)
				{
					code_size = data_size + 1;
					code_mask = (1 << code_size) - 1;
					available = clear + 2;
					old_code = NullCode;
					continue;
				}
				// The first code after a clear is a root and is emitted directly with no new table
				// entry.
				if (old_code == NullCode)
				{
					pixelStack[top++] = suffix[code];
					old_code = code;
					first = code;
					continue;
				}
				int in_code = code;
				// A code not yet in the table is the previous string plus its own first character.
				if (code == available)
				{
					pixelStack[top++] = (byte) first;
					code = old_code;
				}
				// Follows the prefix chain, pushing suffixes until a root code remains.
				while (code > clear)
				{
					pixelStack[top++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xff;
				if (available >= MaxStackSize) break;
				pixelStack[top++] = (byte) first;
				prefix[available] = (short) old_code;
				suffix[available] = (byte) first;
				available++;
				// When available reaches a power of two the code widens, e.g. 512 with mask 0x1FF
				// gives size 10 and mask 0x3FF.
				if (((available & code_mask) == 0) && (available < MaxStackSize))
				{
					code_size++;
					code_mask += available;
				}
				old_code = in_code;
			}
			// One pixel is popped per iteration, so i counts output pixels, not codes.
			top--;
			pixels[pi++] = pixelStack[top];
			i++;
		}
		for (int i = pi; i < px; i++)
		{
			pixels[i] = (byte) 0; // clear missing pixels
		}
		return pixels;
	}

	/**
	 * 跳过数据子块直到块结束符
	 */
	private static void skipBlock(InputStream is) throws IOException
	{
		byte[] block;
		do
		{
			// readBlock returns an empty array at end of stream too, so this loop also ends there.
			block = readBlock(is);
		} while (block.length != 0);
	}

	/**
	 * 读取一个数据子块
	 */
	private static byte[] readBlock(InputStream is) throws IOException
	{
		int blockSize = is.read(); // Block size
		if (blockSize < 0)
		{
			return new byte[0];
		}
		byte[] block = new byte[blockSize];
		int n = 0;
		int readSize = 0;
		// Loops because read may return fewer bytes than asked; on end of stream the unread tail
		// stays zero.
		while (readSize < blockSize)
		{
			n = is.read(block, readSize, blockSize - readSize);
			if (n == -1) break;
			readSize += n;
		}
		return block;
	}

	/**
	 * 连续读取两个字节
	 */
	private static int readShort(InputStream is) throws IOException
	{
		// Little-endian, e.g. bytes 0x2C, 0x01 give 300; at end of stream the result is negative.
		return (is.read() | (is.read() << 8));
	}

	/**
	 * Header data shared by every frame; size[0] is the screen width and size[1] the height.
	 */
	private static class GlobalArgs
	{
		public int[] size = new int[2];
		public int backgroundColorIndex;
		public int[] colorTable;
	}

	/**
	 * Values from the most recent graphic control extension; delay is in milliseconds.
	 */
	private static class LocalArgs
	{
		public int dispose;
		public boolean transparency;
		public int delay;
		public int transparentIndex;
	}

}
