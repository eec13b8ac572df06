/*
 * Reads named keys and IVs from a text config file, where a line starting with BKey or BIV plus
 * the name holds the value after its '='; the one-argument readers fix the file path. Other
 * helpers read a whole file as joined text or as a hex string of its bytes, and write the low byte
 * of each value in a long block array. On a missing or unreadable file the error is printed and
 * null, or the text read so far, is returned instead of throwing.
 */
package milalio.bcutil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class BcFile {
	public static String ReadBKey(String keyname, String filepath){	// 암호키 읽기
		// Matching is by line prefix, so the first line that starts with BKey plus the name wins;
		// a name of 0 would also match a BKey00 line.
		String bkey = "BKey"+keyname, tmp = null;

		try	{
			File fd = new File(filepath);					 			// 파일경로
			FileReader fr = new FileReader(fd);							// 스트림생성
			BufferedReader inFile = new BufferedReader(fr);	 			// 버퍼에 담음
			String str;
			while((str = inFile.readLine()) != null){
				if(str.startsWith(bkey)){               // 같지않으면 넘어감
					// Without an '=' indexOf gives -1 and the whole trimmed line is returned.
					int index = str.indexOf("=");
					tmp = str.substring(index+1).trim();
					break;
				}
			}
			inFile.close(); fr.close();

		}catch(FileNotFoundException e){
			System.out.println(e.toString());
		}catch(IOException e){
			System.out.println(e.toString());
		}
		// null when the file is missing, unreadable or has no matching line.
		return(tmp);			// 찾을경우 데이터 리턴
	}
	public static String ReadBKey(String keyname, String filepath, boolean resource){
		// 암호키 읽기,jar타입을 위해
		String bkey = "BKey"+keyname, tmp = null;

		try	{
			String str;
			InputStreamReader fr=null;
			if(!resource){
				File fd = new File(filepath);					 	// 파일경로
				fr = new FileReader(fd);							// 스트림생성
			}else{
				// Paths are looked up through the class loader, e.g. inside a jar, and read with
				// the platform default charset.
				java.io.InputStream in = BcFile.class.getClassLoader().getResourceAsStream(filepath);
				if(in == null) throw new FileNotFoundException(filepath);	// 파일일 때와 같이 알림
				fr = new InputStreamReader(in);
			}
			BufferedReader inFile = new BufferedReader(fr);	 	// 버퍼에 담음
			while((str = inFile.readLine()) != null){
				if(str.startsWith(bkey)){                           // 같지않으면 넘어감
					int index = str.indexOf("=");
					tmp = str.substring(index+1).trim();
					break;
				}
			}
			inFile.close(); fr.close();

		}catch(FileNotFoundException e){
			System.out.println(e.toString());
		}catch(IOException e){
			System.out.println(e.toString());
		}
		return(tmp);			// 찾을경우 데이터 리턴
	}
	public static String ReadBKey(String keyname){	// 사용자 PC파일에서 읽기
		String filepath = null, tmp = null;

		// A relative path, resolved against the working directory of the JVM.
		filepath = "./milalio/bckeyf/BKey.conf";
		tmp = ReadBKey(keyname, filepath);
		return(tmp);
	}
	public static String ReadETCBKey(String keyname){	// 리눅스 PC파일에서 읽기
		String filepath = null, tmp = null;

		filepath = "/etc/BKey.conf";
		tmp = ReadBKey(keyname, filepath);
		return(tmp);
	}
	public static String ReadBIV(String keyname, String filepath){
		// 시작IV읽기
		String bkey = "BIV"+keyname, tmp = null;

		try	{
			File fd = new File(filepath);					 			// 파일경로
			FileReader fr = new FileReader(fd);							// 스트림생성
			BufferedReader inFile = new BufferedReader(fr);	 			// 버퍼에 담음
			String str;
			// Same lookup as ReadBKey but for lines starting with BIV plus the name, so keys and
			// IVs can share one file, as the fixed paths here do.
			while((str = inFile.readLine()) != null){
				if(str.startsWith(bkey)){               // 같지않으면 넘어감
					int index = str.indexOf("=");
					tmp = str.substring(index+1).trim();
					break;
				}
			}
			inFile.close(); fr.close();

		}catch(FileNotFoundException e){
			System.out.println(e.toString());
		}catch(IOException e){
			System.out.println(e.toString());
		}
		return(tmp);			// 찾을경우 데이터 리턴
	}
	public static String ReadBIV(String keyname){
		// 사용자 PC파일에서 읽기
		String filepath = null, tmp = null;

		filepath = "./milalio/bckeyf/BKey.conf";
		tmp = ReadBIV(keyname, filepath);
		return(tmp);
	}
	public static String ReadETCBIV(String keyname){
		// 리눅스 PC파일에서 읽기
		String filepath = null, tmp = null;

		filepath = "/etc/BKey.conf";
		tmp = ReadBIV(keyname, filepath);
		return(tmp);
	}
	public static String ReadPlainText(String filepath){
		// 평문파일 읽기
		String tmp = "";

		try	{
			File fd = new File(filepath);					 			// 파일경로
			FileReader fr = new FileReader(fd);							// 스트림생성
			BufferedReader inFile = new BufferedReader(fr);	 			// 버퍼에 담음
			String str;
			while((str = inFile.readLine()) != null){
				// Lines are joined with no separator, so line breaks are dropped.
				tmp = tmp + str;
			}
			inFile.close(); fr.close();

		}catch(FileNotFoundException e){
			System.out.println(e.toString());
		}catch(IOException e){
			System.out.println(e.toString());
		}
		// After an error this holds the text read so far, or is empty if the file did not open.
		return(tmp);			// 읽은 데이터 리턴
	}
	public static String ReadInt(String filepath){		// 일반적인 바이트로 읽기
		String tmp = "", tmp2="";
		try	{
			File fd = new File(filepath);					 			// 파일경로
			FileInputStream fr = new FileInputStream(fd);				// 스트림생성
			DataInputStream inFile = new DataInputStream(fr);			// 버퍼에 담음
			int b;
			while((b = inFile.read()) != -1){
				// Each byte becomes two lowercase hex digits: 10 gives a, padded to 0a.
				tmp2 = Integer.toHexString(b & 0xFF);
				if(tmp2.length() == 1){
					tmp2 = "0"+tmp2;
				}
				tmp = tmp + tmp2;
			}
			inFile.close(); fr.close();

		}catch(FileNotFoundException e){
			System.out.println(e.toString());
		}catch(IOException e){
			System.out.println(e.toString());
		}
		return(tmp);			// 읽은 데이터를 헥사스트링으로 리턴
	}
	public static void WriteLong(String filepath, long ltmp[][]){
		try	{
			File fd = new File(filepath);						// 파일경로
			// Opening the stream truncates any existing file.
			FileOutputStream fr = new FileOutputStream(fd);		// 스트림생성
			DataOutputStream outFile = new DataOutputStream(fr);// 버퍼에 담음
			for(int i=0; i<ltmp.length; i++){
				for(int j=0; j<ltmp[i].length; j++){
					// Only the low 8 bits of each value are written, so a row of any length,
					// including a trimmed one, writes exactly that many bytes.
					int lo = (int)ltmp[i][j];
					outFile.write(lo & 0xFF);
				}
			}
			outFile.close(); fr.close();

		}catch(FileNotFoundException e){
			System.out.println(e.toString());
		}catch(IOException e){
			System.out.println(e.toString());
		}
	}
	///////////////////////////////////////////////////////////////////////////
	//	실행예제
	///////////////////////////////////////////////////////////////////////////
	public static void main(String[] x){
		String key = ReadBKey("00");
		System.out.println(key);
	}
}
