package PrisaTec;

/**
 * This class represents one item of an Input Method Editor (IME).
 */
class XphImeItem {

  /** the input chars */
  protected String  m_szInputChars = null;

  /** the associated words, a linked list */
  protected XphList m_lstWords = null;

  /** Constructor */
  public XphImeItem() {

    m_szInputChars = null;
    m_lstWords = new XphList();
  } // Constructor

  public void SetInputChars(String szInputChars) {

    m_szInputChars = szInputChars;
  } // SetInputChars()

  public String GetInputChars() {

    return m_szInputChars;
  } // GetInputChars()

  public void ClearWordsList() {

    m_lstWords.Clear();
  } // ClearWordsList()

  /**
   * Null words are ignored, so the list holds only non-null Characters.
   */
  public void AppendWord(Character ocWord) {

    if (null == ocWord) {
      return;
    }
    m_lstWords.AddTail(ocWord);
  } // AppendWord()

  /**
   * These return single characters from the shared XphList, stepping with its own position.
   */
  public Character GetFirstWord() {

    return (Character) m_lstWords.FindFirstObject();
  } // GetFirstWord()

  public Character GetPrevWord() {

    return (Character) m_lstWords.FindPrevObject();
  } // GetPrevWord()

  public Character GetNextWord() {

    return (Character) m_lstWords.FindNextObject();
  } // GetNextWord()

  public Character GetLastWord() {

    return (Character) m_lstWords.FindLastObject();
  } // GetLastWord()
} // XphImeItem class
