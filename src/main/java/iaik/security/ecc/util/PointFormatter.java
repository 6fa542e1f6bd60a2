package iaik.security.ecc.util;

/**
 * Holds one process-wide instance that carries the default PointCoDec and the default format mask.
 */
public class PointFormatter {
	
	/**
	 * 	Specifies point formats or compression methods 
	 *  supported by default.
	 */
	protected int compressionMethods_;
	
	/**
	 * 	The default PointCoDec
	 */
	protected PointCoDec codec_ = null;
	
	/**
	 * 	The one instance that exists
	 */
	protected static volatile PointFormatter instance_ = null;

	
	/** 
	 * 	Set the PointCoDec to use. 
	 * 	@exception NullPointerException codec is null 
	 */
	public void setPointCoDec(PointCoDec codec) {
		if(codec == null)
			throw new NullPointerException("PointCoDec must not be null");
		codec_ = codec;
	}
	
	public void setDefaultCompressionMethod(int methods) {
		compressionMethods_ = methods;
	}
	
	public PointCoDec getPointCodec() {
		return codec_;
	}
	
	public int getDefaultCompressionMethods() {
		return compressionMethods_;
	}
	
	/**
	 * 	Create a new instance.
	 */
	protected PointFormatter() {
		compressionMethods_ = PointCoDec.UNCOMPRESSED;
	}
	
	/**
	 * @return an instance of this class
	 */
	public static PointFormatter getInstance() {
		// The outer test skips locking once the instance exists; the inner test under the class
		// lock stops two threads from each creating one.
		if(instance_ == null) {
			synchronized(PointFormatter.class){
				if(instance_ == null) {
					PointFormatter f = new PointFormatter();
					f.setPointCoDec(new PointCoDecImpl());
					// Assigned last, after the codec is set.
					instance_ = f;
				}
			}
		}
		return instance_;
	}
}
