package com.klg.jclass.chart.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * <p>The JCFileDataSource class is a file reader data source to be
 * used with JClass chart packages.</p>
 * <p>
 * The file is opened with java.io.FileInputStream and its contents are
 * handed on to JCInputStreamDataSource, which passes them to the given
 * JCDataInterpreter.</p>
 */
public class JCFileDataSource extends JCInputStreamDataSource {

	/**
	 * Creates a new JCFileDataSource object specifying the String file name.
	 * @param fileName the String source file name.
	 */

	public JCFileDataSource(String fileName) 
					throws FileNotFoundException, IOException 
	{
		// The file is opened inside the super call, so a missing or unreadable file throws
		// FileNotFoundException before JCInputStreamDataSource sees any data. A relative name
		// resolves against the working directory.
		super (new FileInputStream(fileName));
	}
	
	/**
	 * Creates a new JCFileDataSource object specifying the file name and 
	 * a user-defined JCDataInterpreter.
	 * @param fileName the String source file name.
	 * @param interpreter the JCDataInterpreter used to interpret the data.
	 */

	public JCFileDataSource(String fileName, 
		JCDataInterpreter interpreter) 
					throws FileNotFoundException, IOException 
	{
		super (new FileInputStream(fileName), interpreter);
	}
	
	/**
	 * Creates a new JCFileDataSource object specifying the file name, a 
	 * user-defined JCDataInterpreter and an additional String.
	 * @param fileName the String source file name.
	 * @param interpreter the JCDataInterpreter used to interpret the data.
	 * @param charset the name of the file's charset, passed on to JCInputStreamDataSource.
	 */

	public JCFileDataSource(String fileName, 
		JCDataInterpreter interpreter, String charset) 
					throws FileNotFoundException, IOException
	{
		// charset is not checked here; it goes to JCInputStreamDataSource unchanged.
		super (new FileInputStream(fileName), interpreter, charset);
	}	
	
	/**
	 * Creates a new JCFileDataSource object specifying the file from
	 * which data is to be read in.
	 * @param file the data file to parse.
	 */
	 
	public JCFileDataSource(File file) 
					throws FileNotFoundException, IOException
	{
		// Behaves like the String forms, with the File naming the data file.
		super (new FileInputStream(file));
	}

	/**
	 * Creates a new JCFileDataSource object specifying the file
	 * from which data is to be read in, and a user-defined 
	 * JCDataInterpreter.
	 * @param file the data File to parse.
	 * @param interpreter the JCDataInterpreter used to interpret the data.
	 */

	public JCFileDataSource(File file, 
		JCDataInterpreter interpreter) 
					throws FileNotFoundException, IOException
	{
		super (new FileInputStream(file), interpreter);
	}	
	
	/**
	 * Creates a new JCFileDataSource object specifying the file from
	 * which data is to be read in, a user-defined JCDataInterpreter, and
	 * an additional String.
	 * @param file the data File to parse.
	 * @param interpreter the JCDataInterpreter used to interpret the data.
	 * @param charset the name of the file's charset, passed on to JCInputStreamDataSource.
	 */

	public JCFileDataSource(File file, 
		JCDataInterpreter interpreter, String charset) 
					throws FileNotFoundException, IOException 
	{
		super (new FileInputStream(file), interpreter, charset);
	}
}
