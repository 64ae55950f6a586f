/*
 * The constructor collects the aggregate terms from the selected list. During a walk of the
 * expression tree, visit replaces a bare column in the HAVING clause with an expression built from
 * the aggregate term whose alias matches its name. All other expressions go to the base visitor.
 */
package FentaDor;

/**
 * Resolves unqualified column references inside a HAVING clause to the
 * selected term whose alias has the same name.
 */
final class HavingRewriter extends ExpressionVisitor
{
  private final ExpressionList<Expression> allTerms;
  private ExpressionList<Expression> havingTerms;
  
  public HavingRewriter(ExpressionList<Expression> terms)
  {
     this.allTerms = terms;
    

     for (Expression term : this.allTerms)
    {
       if (term.isAggregate())
      {
         if (this.havingTerms == null)
        {
           this.havingTerms = new ExpressionList<>();
        }
         this.havingTerms.add(term);
      }
    }
  }
  

  @Override
  protected Expression visit(Expression expression)
    throws Exception
  {
     // If no aggregate terms exist, nothing can match, so the expression is returned untouched.
     if (this.havingTerms == null)
    {
       return expression;
    }
    
     // Expressions inside a nested scope that has its own clause are left alone.
     if ((!this.scopes.empty()) && (this.scopes.peek().clause != ClauseType.NONE))
    {
       return expression;
    }
    
     if (this.currentClause != ClauseType.HAVING)
    {
       return expression;
    }
    
     if ((expression instanceof ColumnExpression))
    {
       if (expression.getQualifier() != null)
      {
         return expression;
      }
      
       Expression match = null;
       // The first matching alias in the order of the selected terms wins.
       for (Expression candidate : this.havingTerms) {
         if (TextUtil.namesMatch(candidate.getAlias(), expression.getName())) {
           match = candidate;
           break;
        } }
       if (match != null)
      {
         expression = new ExpressionBuilder().from(match).build();
      }
      
       return expression;
    }
    
     return super.visit(expression);
  }
}
