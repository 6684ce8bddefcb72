/*
 * Turns text and bitmaps into the bytes a receipt printer is sent, and holds the one printer
 * object other code reaches through pl(). getImagePoint sends an image through resizeImage,
 * convertGreyImgByFloyd and saveBitmap, then packs its black pixels into bits and wraps each
 * 24-row band in a raster header. StartBmpToPrintCode is a second packer: it thresholds pixels
 * through encodeYUV420SP and puts a 4-byte header before every row. Text is encoded either in the
 * charset named by print_Language or as byte-swapped UTF-16 through string2Unicode. pl() returns
 * null until PrinterInit has run, and a later PrinterInit call replaces the printer for all
 * callers.
 */
package lorvivan.likepagos.impresora;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class PrintService {
	private static final String TAG = "PrintService";
	static PrinterClass _pl;
	public static String print_Language = "GBK";// the default is chinese
	public static byte printState = 0;
	/**
	 * Printable width in bytes; getImagePoint multiplies it by 8, so the default of 48 limits
	 * images to 384 dots across.
	 */
	public static int imageWidth = 48;
	public static boolean isMain = false;
	public static boolean getState = false;
	public static boolean isFUll = false;
	
	public static final String ACTION_USB_PERMISSION = "com.wch.wchusbdriver.USB_PERMISSION";
	
	public static void PrinterInit(int pid, Context context, Handler h,
			Handler hh) {
		_pl = PrinterClassFactory.create(pid, context, h, hh);
	}

	public static PrinterClass pl() {
		return _pl;
	}
		
	/**
	 * A charset name the platform does not support makes this fall back to the default charset
	 * instead of failing.
	 */
	public byte[] getText(String text) {
		byte[] mByte = null;
		try {
			mByte = text.getBytes(print_Language);
		} catch (UnsupportedEncodingException e) {
			mByte = text.getBytes();
		}
		return mByte;
	}
	
	/**
	 * Builds raster print data for a bitmap. It caps the width, dithers the image to pure black
	 * and white and saves a copy. It then packs eight dots per byte with the leftmost dot in the
	 * high bit, pads the rows to a multiple of 24 and splits them into 24-row bands, each led by
	 * its own header.
	 */
	public byte[] getImagePoint(Bitmap mImage){
		byte[] imgByte = null;
		int maxWidth = imageWidth*8;
        Bitmap resizeImage = resizeImage(mImage, maxWidth, mImage.getHeight());
        
		int mWidth = resizeImage.getWidth();
		int mHeight = resizeImage.getHeight();
		
		Bitmap bitmap = convertGreyImgByFloyd(resizeImage);
		saveBitmap(bitmap);
		// Each row takes whole bytes, its last dots left blank; a 380-dot width gives 48 bytes per
		// row.
		int byteCount = (mWidth + 7)/8;//每行所占字节数
		int[] pixels = new int[byteCount * 8 * mHeight];//图片中各点颜色
		byte[] data = new byte[byteCount * mHeight];//点阵数据
		int i = 0;
		int j = 0;
		byte b = 0;
		int p = 7;
		bitmap.getPixels(pixels, 0, byteCount * 8, 0, 0, mWidth, mHeight);//获取各像素点颜色
		// The shift p runs from 7 down to 0 across each group of eight pixels, a black pixel sets
		// its bit (a dot), and a byte is stored on every eighth pixel.
		for(int k = 0; k < pixels.length; k++){ 
			b = (byte)((b + ((pixels[k] == Color.BLACK ? 1 : 0) << p))&0xFF);
			p --;
			if( p < 0){//一个字节赋值完毕后重新初始化
				p = 7;
			}
			if((k%8) == 7){//一个字节点阵数据赋值完毕
				data[j] = b;
				j++;
				b = 0;
			}
		}
		if(p != 7){ //最后一个数据要单独处理
			 data[j] = b;
		}
		        
		// Rows needed to reach the next multiple of 24, times the bytes per row: a height of 100
		// adds 20 rows, which is 960 bytes at 48 bytes per row.
		int rowBlankData = (24-(mHeight%24)) * byteCount; //需要补齐的点阵数据
		byte[] blankData = new byte[rowBlankData];
				
		byte[] tmpData = new byte[data.length + rowBlankData];//临时存放每次处理数据
		System.arraycopy(data, 0, tmpData, 0, data.length);//点阵数据 
		System.arraycopy(blankData, 0, tmpData, data.length, rowBlankData);//补齐数据
		
		short mByteCount = (short)byteCount;
		
		//发送至打印机的指令
		int picByte = data.length + rowBlankData + (((mHeight%24)==0)?(mHeight/24):(mHeight/24+1))*8;
		imgByte = new byte[picByte];
		// Band header: the raster command bytes 1D 76 30 00, then the bytes per row with the low
		// byte first, then a band height of 24 (18 00). At 48 bytes per row this is 1D 76 30 00 30
		// 00 18 00.
		byte imgHead[] = new byte[]{0x1D,0x76,0x30,0x00,(byte)(mByteCount & 0xFF),(byte)(mByteCount >> 8),0x18,0x00};
		for(int k = 0; k < mHeight; ){
			// Band k starts after k rows of dots plus k/24 earlier headers. With 48 bytes per row,
			// the second band (k = 24) starts at 1152 + 8 = 1160, and its dots follow its own
			// header.
			System.arraycopy(imgHead, 0, imgByte, byteCount*k + k/24*imgHead.length, imgHead.length);
			System.arraycopy(tmpData, byteCount*k, imgByte, byteCount*k + k/24*imgHead.length + imgHead.length, byteCount * 24);
			k += 24;
		}
		
		return imgByte;
		

	}
	
    /**
     * 将图片转换为灰度图
     */
    public static Bitmap toGrayscale(Bitmap img) {
        // Draws the image through a saturation-0 colour matrix into a new RGB_565 bitmap of the
        // same size, which gives a grey copy with no alpha.
        int width, height;
        height = img.getHeight();
        width = img.getWidth();

        Bitmap bmpGrayScale = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayScale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(img, 0, 0, paint);
        return bmpGrayScale;
    }
    
    /**
     * 通过Floyd算法进行图片黑白化
     */
    public Bitmap convertGreyImgByFloyd(Bitmap img) {
        // Error-diffusion dithering: the grey level is read from the red channel only, and each
        // pixel is set by a threshold of 128. The pixel's error is then pushed onto neighbours
        // that have not yet been visited, before they are thresholded in turn.
        int width = img.getWidth();         //获取位图的宽
        int height = img.getHeight();       //获取位图的高

        int [] pixels = new int[width * height]; //通过位图的大小创建像素点数组

        img.getPixels(pixels, 0, width, 0, 0, width, height);
        int [] gray1= new int[width * height];
        int grayIndex = 0;
       
        for(int i = 0;i < height;i++) {
            for(int j = 0;j < width;j++) {
                grayIndex = width * i + j;
                gray1[grayIndex]=(pixels[grayIndex ]& 0xff0000)>>16;//R通道
            }
        }
 
        for(int i=0;i<height;i++){
            for(int j=0;j<width;j++){
                grayIndex = width*i+j;
                
                int lgray = gray1[grayIndex];                
                // A level of 128 or more turns the pixel white and carries a negative error (200
                // gives -55). A lower level turns it black and carries the level itself (100 gives
                // 100).
                if(lgray>=128){
                	pixels[grayIndex] = 0xFFFFFFFF;
                	lgray -= 255;	
                }else{
                	pixels[grayIndex] = 0xFF000000;
                	lgray -= 0;
                }
                
                
                // Inside the image the error is split 3/8 right, 3/8 down and 1/4 down-right, with
                // integer division truncating toward zero. An error of 100 adds 37, 37 and 25; an
                // error of -55 adds -20, -20 and -13. Levels can therefore leave the 0..255 range.
                if( j < width-1 && i < height-1) {
                    //右边像素
                    gray1[grayIndex + 1] += 3 * lgray /8;
                    //下边像素
                    gray1[grayIndex + width] += 3 * lgray/8;
                    //右下像素
                    gray1[grayIndex + width + 1] += lgray/4;
                } else if( j == width-1 && i < height-1 ) {//靠近右边缘
                    //下边像素
                    gray1[grayIndex + width] += 3 * lgray/8;
                } else if( j < width-1 && i == height - 1) {//靠近下边缘
                    // On the bottom row only the right neighbour gets a share, and the
                    // bottom-right pixel passes its error nowhere.
                    gray1[grayIndex + 1] += lgray/4;
                }
            }
        }
        
        
        Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565); //创建一个根据像素数组与特定参数的bitmap对象
        mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return mBitmap;
    }
	
	/**
	 * The File object is built before the stream is opened, so it is returned even when opening or
	 * writing fails. Errors are only printed, and the stream is closed in finally.
	 */
	public static File getFileFromBytes(byte[] b, String outputFile) {
		File ret = null;
		BufferedOutputStream stream = null;
		try {
			ret = new File(outputFile);
			FileOutputStream fstream = new FileOutputStream(ret);
			stream = new BufferedOutputStream(fstream);
			stream.write(b);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	public byte[] getTextUnicode(String text) {
		return string2Unicode(text);
	}
	
	/**
	 * 调整图片大小
	 */
	public static Bitmap resizeImage(Bitmap img, int newDesWidth, int newDesHeight) {
		
    	// Three cases. An image wider than newDesWidth is scaled on both axes by
    	// newDesWidth/width, so 768x400 becomes 384x200 for a width of 384. An image narrower than
    	// that and taller than newDesHeight is scaled by the height ratio. Anything else,
    	// including a width exactly equal to newDesWidth, is redrawn unscaled onto a white RGB_565
    	// canvas, which turns transparent areas white.
    	Bitmap resizedImg = null;
    	int width = img.getWidth();
    	int height = img.getHeight();
    	if(width > newDesWidth){
    		float widthScale = (float) newDesWidth / width;
    			
    		Matrix imgMatrix = new Matrix();
    		imgMatrix.postScale(widthScale, widthScale); //长和宽放大缩小的比例  

    		resizedImg = Bitmap.createBitmap(img, 0, 0, width, height, imgMatrix, true);
    	}else if(height > newDesHeight && width < newDesWidth){
    		float widthScale = (float) newDesHeight / height;
    					
    		Matrix imgMatrix = new Matrix();
    		imgMatrix.postScale(widthScale, widthScale); //长和宽放大缩小的比例  

    		resizedImg = Bitmap.createBitmap(img, 0, 0, width, height, imgMatrix, true);
    	}else{
    		newDesWidth = width;
    	    newDesHeight = height;
    			
    		resizedImg = Bitmap.createBitmap(newDesWidth, newDesHeight, Bitmap.Config.RGB_565); 
    		Canvas canvas = new Canvas(resizedImg);   
    		Paint paint = new Paint();   
    		canvas.drawColor(Color.WHITE);
    		canvas.drawBitmap(img, 0, 0, paint);
    	}
    	return resizedImg;   
	}
	
	/**
	 * Encodes as UTF-16, skips the first two bytes (the byte-order mark) and swaps each following
	 * pair, giving little-endian text: FE FF 00 41 becomes 41 00. Any exception falls back to GBK
	 * bytes, and null is returned only if GBK also fails.
	 */
	public static byte[] string2Unicode(String text) {
		try {
			byte[] gbks = text.getBytes("unicode");

			byte[] last = new byte[gbks.length - 2];
			for (int i = 2, j = 0; i < gbks.length - 1; i += 2, j += 2) {
				last[j] = (byte) (gbks[i + 1] & 0xff);
				last[j + 1] = (byte) (gbks[i] & 0xff);
			}
			return last;
		} catch (Exception ex) {
			try {
				return text.getBytes("GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Takes one 0 or 1 per pixel from encodeYUV420SP and packs eight to a byte, first pixel in the
	 * high bit. It pads rows to a multiple of 24 and sends each row as 1F 10, bytes per row, 00,
	 * then the row itself. It expects a width divisible by 8: width 384 and height 100 give 120
	 * lines of 52 bytes, 6240 bytes in all. A null bitmap returns null.
	 */
	private byte[] StartBmpToPrintCode(Bitmap bmp) {
		if (bmp != null) {
			int mWidth = bmp.getWidth();
			int mHeight = bmp.getHeight();
			byte[] dithered = new byte[mWidth * mHeight];

			int[] pix = new int[mWidth * mHeight];
			bmp.getPixels(pix, 0, mWidth, 0, 0, mWidth, mHeight);
			encodeYUV420SP(dithered, pix, mWidth, mHeight);

			byte[] data = new byte[mWidth * mHeight / 8];
			int k = 0;
			byte b = 0;
			int p = 7;
			for (int i = 0; i < mWidth * mHeight; i++) {
				b = (byte) ((b + (dithered[i] << p)) & 0xFF);
				p--;
				if (p < 0) {
					p = 7;
				}
				if ((i % 8) == 7) {
					data[k] = b;
					k++;
					b = 0;
				}
			}
			if (p != 7) {
				data[k] = b;
			}

			int blankRows = 24 - (mHeight % 24);
			int rowBytes = mWidth / 8;
			byte[] blankData = new byte[blankRows * rowBytes];
			byte[] tmpBytes = new byte[data.length + blankData.length];

			System.arraycopy(data, 0, tmpBytes, 0, data.length);
			System.arraycopy(blankData, 0, tmpBytes, data.length, blankData.length);

			// 每行: 4字节指令头 + 一行点阵数据
			int lineLength = rowBytes + 4;
			int lineCount = mHeight + blankRows;
			byte[] result = new byte[lineLength * lineCount];

			byte[] mode = new byte[] { 0x1F, 0x10, (byte) rowBytes, 0x00 };// 单色位图输出
			for (int line = 0; line < lineCount; line++) {
				int offset = line * lineLength;
				System.arraycopy(mode, 0, result, offset, mode.length);
				System.arraycopy(tmpBytes, line * rowBytes, result, offset + mode.length, rowBytes);
			}

			return result;
		}
		return null;

	}
	

	/**
	 * Computes the BT.601 luma Y (16 to 235) of each pixel and writes one flag per pixel. The cast
	 * in (byte) y > 0 applies to y alone, so a Y of 128 or more wraps negative and gives 0, while
	 * a lower Y gives 1. Black (Y 16) becomes a dot; white (Y 235) does not.
	 */
	public void encodeYUV420SP(byte[] yuv420sp, int[] argb, int width, int height) {

		final int frameSize = width * height;
		int[] U, V;

		U = new int[frameSize];
		V = new int[frameSize];
		final int uvWidth = width / 2;

		int r, g, b, y, index = 0;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {

				r = (argb[index] & 0xff0000) >> 16;
				g = (argb[index] & 0xff00) >> 8;
				b = argb[index] & 0xff;

				y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;

				y = y < 0 ? 0 : ((y > 255) ? 255 : y);

				yuv420sp[index++] = (byte) y > 0 ? (byte) 1 : 0;
			}
		}
	}

	/**
	 * Reads the first two characters of each space-separated token as hex digits, so "1B 40" gives
	 * 0x1B, 0x40. A token shorter than two characters, such as the empty one a double space makes,
	 * throws.
	 */
	public static byte[] hexStringToBytes(String hexString) {
		hexString = hexString.toLowerCase();
		String[] hexStrings = hexString.split(" ");
		byte[] bytes = new byte[hexStrings.length];
		for (int i = 0; i < hexStrings.length; i++) {
			char[] hexChars = hexStrings[i].toCharArray();
			bytes[i] = (byte) (charToByte(hexChars[0]) << 4 | charToByte(hexChars[1]));
		}
		return bytes;
	}

	private static byte charToByte(char c) {
		return (byte) "0123456789abcdef".indexOf(c);
	}

	public void createFile(String fileName, byte[] data) throws IOException {
		FileOutputStream dos = new FileOutputStream(fileName);
		dos.write(data);
		dos.close();
	}
	
	/**
	 * Writes a PNG to a fixed external-storage path, deleting any earlier file first. PNG ignores
	 * the quality argument, and failures are only printed, so image conversion carries on.
	 */
	public void saveBitmap(Bitmap bitmap) {
		Log.e(TAG, "保存图片");
		File f = new File("/sdcard/point.jpg");
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
			Log.i(TAG, "已经保存");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
